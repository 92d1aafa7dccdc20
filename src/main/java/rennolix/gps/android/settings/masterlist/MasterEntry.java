package rennolix.gps.android.settings.masterlist;

/**
 * A master: the phone number that asked for this device's location, and whether it is always
 * allowed.
 */
public final class MasterEntry {
	private final String name;

	boolean active;

	public MasterEntry(String name, boolean active) {
		this.name = name;
		this.active = active;
	}

	public String getName() {
		return this.name;
	}

	public boolean isActive() {
		return this.active;
	}
}
