/*
 * One SQLite file holds five ORMLite-mapped tables. onCreate walks the entity list and makes any
 * missing table, and onUpgrade reuses that walk. The typed getters hand out DAOs keyed by each
 * entity's id type. Each caller builds a helper, uses its DAOs and closes it, as the delete dialog
 * does.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import cn.eltetec.ranran.entity.Contact;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;
import cn.eltetec.ranran.entity.TempPlan;
import cn.eltetec.ranran.entity.Weight;

/**
 * The app's local database: the user's plans, their records and the chat contacts. Each entity
 * class in TABLES gets its table; a DAO getter per entity.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "ranran.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Adding an entity here and raising DATABASE_VERSION makes its table appear on existing
	 * installs through onUpgrade.
	 */
	private static final Class<?>[] TABLES = {Plan.class, Record.class, Contact.class, TempPlan.class, Weight.class};

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES) {
				// The if-not-exists form lets this loop run again on a database that already has
				// some of the tables.
				TableUtils.createTableIfNotExists(connectionSource, table);
			}
		} catch (SQLException e) {
			// onCreate can't throw the checked SQLException, so it is wrapped.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Only missing tables get created; existing tables keep their columns and rows.
		onCreate(db, connectionSource);
	}

	public Dao<Plan, Integer> getPlanDao() throws SQLException {
		return getDao(Plan.class);
	}

	public Dao<Record, Integer> getRecordDao() throws SQLException {
		return getDao(Record.class);
	}

	/**
	 * Contact rows are keyed by a String id, unlike the Integer keys of the other tables.
	 */
	public Dao<Contact, String> getContactDao() throws SQLException {
		return getDao(Contact.class);
	}

	public Dao<TempPlan, Integer> getTempPlanDao() throws SQLException {
		return getDao(TempPlan.class);
	}

	public Dao<Weight, Integer> getWeightDao() throws SQLException {
		return getDao(Weight.class);
	}
}
