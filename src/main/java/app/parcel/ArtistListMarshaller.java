/*
 * Converts a list of artists to a byte array through an Android Parcel, and converts such bytes
 * back into a list.
 */
package app.parcel;

import android.os.Parcel;

import com.velretec.music.retrofit.api.model.Artist;
import com.velretec.music.utils.AndroidUtil;

import java.util.ArrayList;

public final class ArtistListMarshaller {

    public final byte[] marshallArtists(final ArrayList<Artist> artists) {
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(artists);
        // The finally block recycles the Parcel even when marshalling throws.
        try {
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public final ArrayList<Artist> unmarshallArtists(final byte[] data) {
        // A null array yields an empty list rather than null.
        if (data == null) {
            return new ArrayList<>();
        }
        ArrayList<Artist> artists = new ArrayList<>();
        AndroidUtil.unmarshall(data).readTypedList(artists, Artist.CREATOR);
        return artists;
    }
}
