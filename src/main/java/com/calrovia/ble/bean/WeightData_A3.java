/*
 * Holds one scale reading (identifiers, weight, impedance, body-composition figures, battery
 * level) so that it can be passed between Android components as a Parcelable. Values are filled in
 * through the setters. writeToParcel flattens every field in one fixed order, and the private
 * Parcel constructor reads them back in that same order. The public two-argument constructor only
 * forwards to the private one, which lets the external creator held in CREATOR rebuild instances.
 * toString prints every field.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.WeightDataCreator;

public class WeightData_A3 implements Parcelable
{
  private String deviceId;

  private String deviceSn;

  private String broadcastId;

  /**
   * The "kg" default applies only to objects made with the no-argument constructor. An object
   * rebuilt from a parcel takes whatever string was written, which may be null.
   */
  private String deviceSelectedUnit = "kg";

  private double weight;

  private long utc;

  private String date;

  private double weightDifferenceValue;

  private double impedance;

  private int userId;

  private String weightStatus;

  private String impedanceStatus;

  private boolean appendMeasurement;

  private String accuracyStatus;

  private float basalMetabolism;

  private float bodyFatRatio;

  private float bodyWaterRatio;

  private float visceralFatLevel;

  private float muscleMassRatio;

  private float boneDensity;

  private int battery;

  public WeightData_A3()
  {
  }

  /**
   * The read order must match writeToParcel field for field. If a field is added, removed or
   * reordered on only one side, every later value is read from the wrong position, for example a
   * double's bytes read as a long.
   */
  private WeightData_A3(Parcel in)
  {
    deviceId = in.readString();
    deviceSn = in.readString();
    broadcastId = in.readString();
    deviceSelectedUnit = in.readString();
    weight = in.readDouble();
    utc = in.readLong();
    date = in.readString();
    weightDifferenceValue = in.readDouble();
    impedance = in.readDouble();
    userId = in.readInt();
    weightStatus = in.readString();
    impedanceStatus = in.readString();
    // The boolean travels as a single byte written as 1 or 0. Any nonzero byte reads back as true.
    appendMeasurement = in.readByte() != 0;
    accuracyStatus = in.readString();
    basalMetabolism = in.readFloat();
    bodyFatRatio = in.readFloat();
    bodyWaterRatio = in.readFloat();
    visceralFatLevel = in.readFloat();
    muscleMassRatio = in.readFloat();
    boneDensity = in.readFloat();
    battery = in.readInt();
  }

  // Entry point for the parcel creator
  public WeightData_A3(Parcel in, WeightData_A3 ignored)
  {
    // The second argument is never used. The call only forwards to the private constructor so that
    // code outside the class can rebuild an instance from a parcel.
    this(in);
  }

  @Override
  public int describeContents()
  {
    // No file descriptors are written into the parcel, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // This write order is the contract that the Parcel constructor reads back. Any change here
    // must be mirrored there.
    dest.writeString(deviceId);
    dest.writeString(deviceSn);
    dest.writeString(broadcastId);
    dest.writeString(deviceSelectedUnit);
    dest.writeDouble(weight);
    dest.writeLong(utc);
    dest.writeString(date);
    dest.writeDouble(weightDifferenceValue);
    dest.writeDouble(impedance);
    dest.writeInt(userId);
    dest.writeString(weightStatus);
    dest.writeString(impedanceStatus);
    dest.writeByte((byte) (appendMeasurement ? 1 : 0));
    dest.writeString(accuracyStatus);
    dest.writeFloat(basalMetabolism);
    dest.writeFloat(bodyFatRatio);
    dest.writeFloat(bodyWaterRatio);
    dest.writeFloat(visceralFatLevel);
    dest.writeFloat(muscleMassRatio);
    dest.writeFloat(boneDensity);
    dest.writeInt(battery);
  }

  /**
   * Android's unparceling looks up a static field named exactly CREATOR, so this field must keep
   * that name.
   */
  public static final Parcelable.Creator CREATOR = new WeightDataCreator();

  public void setDeviceSn(String deviceSn)
  {
    this.deviceSn = deviceSn;
  }

  public void setDeviceId(String deviceId)
  {
    this.deviceId = deviceId;
  }

  public void setWeight(double weight)
  {
    this.weight = weight;
  }

  public void setDate(String date)
  {
    this.date = date;
  }

  public void setUserId(int userId)
  {
    this.userId = userId;
  }

  public void setWeightStatus(String weightStatus)
  {
    this.weightStatus = weightStatus;
  }

  public void setImpedance(double impedance)
  {
    this.impedance = impedance;
  }

  public void setImpedanceStatus(String impedanceStatus)
  {
    this.impedanceStatus = impedanceStatus;
  }

  public void setUtc(long utc)
  {
    this.utc = utc;
  }

  public void setDeviceSelectedUnit(String deviceSelectedUnit)
  {
    this.deviceSelectedUnit = deviceSelectedUnit;
  }

  public void setAccuracyStatus(String accuracyStatus)
  {
    this.accuracyStatus = accuracyStatus;
  }

  public boolean isAppendMeasurement()
  {
    return appendMeasurement;
  }

  public void setAppendMeasurement(boolean appendMeasurement)
  {
    this.appendMeasurement = appendMeasurement;
  }

  public void setBroadcastId(String broadcastId)
  {
    this.broadcastId = broadcastId;
  }

  public void setWeightDifferenceValue(double weightDifferenceValue)
  {
    this.weightDifferenceValue = weightDifferenceValue;
  }

  public void setBasalMetabolism(float basalMetabolism)
  {
    this.basalMetabolism = basalMetabolism;
  }

  public void setBodyFatRatio(float bodyFatRatio)
  {
    this.bodyFatRatio = bodyFatRatio;
  }

  public void setBodyWaterRatio(float bodyWaterRatio)
  {
    this.bodyWaterRatio = bodyWaterRatio;
  }

  public void setVisceralFatLevel(float visceralFatLevel)
  {
    this.visceralFatLevel = visceralFatLevel;
  }

  public void setMuscleMassRatio(float muscleMassRatio)
  {
    this.muscleMassRatio = muscleMassRatio;
  }

  public void setBoneDensity(float boneDensity)
  {
    this.boneDensity = boneDensity;
  }

  public void setBattery(int battery)
  {
    this.battery = battery;
  }

  @Override
  public String toString()
  {
    return "WeightData_A3 [deviceId=" + deviceId + ", deviceSn=" + deviceSn + ", broadcastId=" + broadcastId
        + ", deviceSelectedUnit=" + deviceSelectedUnit + ", weight=" + weight + ", utc=" + utc + ", date=" + date
        + ", weightDifferenceValue=" + weightDifferenceValue + ", impedance=" + impedance + ", userId=" + userId
        + ", weightStatus=" + weightStatus + ", impedanceStatus=" + impedanceStatus + ", appendMeasurement="
        + appendMeasurement + ", accuracyStatus=" + accuracyStatus + ", basalMetabolism=" + basalMetabolism
        + ", bodyFatRatio=" + bodyFatRatio + ", bodyWaterRatio=" + bodyWaterRatio + ", visceralFatLevel="
        + visceralFatLevel + ", muscleMassRatio=" + muscleMassRatio + ", boneDensity=" + boneDensity + ", battery="
        + battery + "]";
  }

}
