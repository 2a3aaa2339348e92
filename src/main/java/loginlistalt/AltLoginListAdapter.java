package loginlistalt;

import loginlist.LoginListAdapter;

/**
 * The login entries list of Login1; same rows as LoginListAdapter.
 */
public class AltLoginListAdapter extends LoginListAdapter {
}
