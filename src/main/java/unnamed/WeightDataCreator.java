/*
 * Parcelable.Creator for WeightData_A3. createFromParcel passes the parcel, with a null second
 * argument, to the class's constructor, and newArray returns an array of nulls of the requested
 * size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrovia.ble.bean.WeightData_A3;

/**
 * WeightData_A3.CREATOR: rebuilds a measurement from a parcel through its creator constructor.
 */
public class WeightDataCreator implements Parcelable.Creator<WeightData_A3> {

    @Override
    public WeightData_A3 createFromParcel(Parcel in) {
        return new WeightData_A3(in, null);
    }

    @Override
    public WeightData_A3[] newArray(int size) {
        return new WeightData_A3[size];
    }
}
