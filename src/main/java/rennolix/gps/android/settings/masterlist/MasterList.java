package rennolix.gps.android.settings.masterlist;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import rennolix.gps.android.settings.AppSettings;

/**
 * The masters kept in the application settings.
 */
public final class MasterList {
	private final List<MasterEntry> masters = new ArrayList<MasterEntry>();

	/**
	 * Loads the stored masters.
	 */
	public static MasterList getInstance(Context context) {
		MasterList masterList = new MasterList();
		for (String line : AppSettings.getInstance(context).getMasters().split("\n")) {
			String[] fields = line.split("\\|");
			if (fields.length == 2) {
				masterList.masters.add(new MasterEntry(fields[0], "1".equals(fields[1])));
			}
		}
		return masterList;
	}

	public int count() {
		return this.masters.size();
	}

	/**
	 * Returns the master of that name, or null.
	 */
	public MasterEntry findMasterByName(String name) {
		for (MasterEntry master : this.masters) {
			if (master.getName().equals(name)) {
				return master;
			}
		}
		return null;
	}

	/**
	 * Marks the master active and stores it in place of the entry of the same name.
	 */
	public static void activateMaster(MasterEntry master, Context context) {
		MasterList masterList = getInstance(context);
		master.active = true;
		masterList.masters.remove(masterList.findMasterByName(master.getName()));
		masterList.masters.add(master);
		StringBuilder lines = new StringBuilder();
		for (MasterEntry entry : masterList.masters) {
			lines.append(entry.getName()).append('|').append(entry.active ? "1" : "0").append('\n');
		}
		AppSettings.getInstance(context).setMasters(lines.toString());
	}
}
