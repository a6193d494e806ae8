package bg.synebex.android.network.synebex;

/**
 * Holds a SynebexApi that stays null until set is called.
 */
public class Synebex2ServiceHolder {

	public SynebexApi synebex2Api = null;

	public SynebexApi get() {
		return synebex2Api;
	}

	public void set( SynebexApi synebex2Api ) {
		this.synebex2Api = synebex2Api;
	}
}
