package app.dispatch;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import androidx.appcompat.widget.o0_2;
*/
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velretec.music.db.AppDatabase;
import com.velretec.music.retrofit.api.model.Audio;
import com.velretec.music.retrofit.api.model.Playlist;
import com.velretec.music.ui.MainActivity;
import com.velretec.music.ui.adapters.SongAdapter;
import com.velretec.music.ui.base.BaseAudiosFragment;
import com.velretec.music.ui.screens.audioInfo.AlbomsArtist;
import com.velretec.music.ui.screens.audios.AudiosFriendsFragment;
import com.velretec.music.ui.screens.audios.AudiosNewFragment;
import com.velretec.music.ui.screens.friends.FriendsFragment;
import com.velretec.music.ui.screens.playlist.PlaylistsFragment;
import com.velretec.music.ui.screens.view.ChartAlbumFragment;
import com.velretec.music.ui.screens.view.ChartListPlaylistsFragment;
import com.velretec.music.ui.screens.view.HorizontalListFriendPlaylist;
import com.velretec.music.utils.AndroidUtil;

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import e9.f_2;

*/
import settings.AppConfig;

import api.ApiServices;
import app.compat.ActionCallback;
import app.compat.ResultHandler;
import app.tasks.AudiosUpdateTask;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
import app.dispatch.c_2;

import k3.h_2;
import k3.j_2;
import k3.n_2;

import l3.q;

import app.callbacks.r_2;

import app.extractor.w_2;

import t5.m;

import app.callbacks2.v0_2;
import app.callbacks2.x0_2;

import app.callbacks3.g0_2;


*/
/**
 * Every instance pairs one target object with a type code that picks which callback body runs.
 */
public final class CallbackDispatcher implements Action, AlbomsArtist.Listener, Consumer {
    // Selects which callback body runs for the shared target
    public final int type;
    public final Object target;

    /**
     * The type must match the target's class, because each branch casts the target; a wrong
     * pairing fails with ClassCastException.
     */
    public CallbackDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 0:
                try {
                    return this.sendRequest((c_2.a_2) obj);
                } catch (IOException e) {
                    // The IOException leaves apply unwrapped, so callers see the same exception
                    // that sendRequest raised.
                    throw sneakyThrow(e);
                }
            default:
                w_2 eventStore = (w_2) this.target;
                Cursor cursor = (Cursor) obj;
                i3.b_2 encoding = w_2.g;
                Objects.requireNonNull(eventStore);
                // Column 0 is read as an int and column 1 as a string, and every row is recorded
                // as MAX_RETRIES_REACHED.
                while (cursor.moveToNext()) {
                    int intValue = cursor.getInt(0);
                    String stringValue = cursor.getString(1);
                    eventStore.g(intValue, o3.c_2.a_2.MAX_RETRIES_REACHED, stringValue);
                }
                return null;
        }
    }
*/

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 8:
                AudiosNewFragment audiosNewFragment = (AudiosNewFragment) this.target;
                ArrayList arrayList = (ArrayList) obj;
                int defaultValue = AudiosNewFragment.defaultValue;
                Objects.requireNonNull(audiosNewFragment);
                // Each audio is tagged with the fragment's user before either path below uses the
                // list.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((Audio) it.next()).friend_id = audiosNewFragment.userId;
                }
                // The comparison applies only on the current user's home list when the adapter
                // already holds items.
                if (audiosNewFragment.isHome && audiosNewFragment.userId == AppConfig.getUserId()) {
                    SongAdapter audiosAdapter = audiosNewFragment.adapter;
                    if (audiosAdapter != null && audiosAdapter.items.size() > 0) {
                        int oldMissing = audiosNewFragment.countMissingSources(audiosNewFragment.adapter.items);
                        int newMissing = audiosNewFragment.countMissingSources(arrayList);
                        // A new list missing more sources than the shown one goes to
                        // AudiosUpdateTask on the UI thread, and the cache is left untouched;
                        // equal or fewer missing sources replace the cache directly.
                        if (newMissing > oldMissing) {
                            audiosNewFragment.runOnUi(new AudiosUpdateTask(audiosNewFragment, arrayList, oldMissing, newMissing));
                            return;
                        }
                    }
                }
                audiosNewFragment.replaceCachedAudios(audiosNewFragment.userId, arrayList);
                return;
            case 9:
                FriendsFragment friendsFragment = (FriendsFragment) this.target;
                Throwable error = (Throwable) obj;
                // The list and spinner hide and the empty view shows.
                friendsFragment.refreshLayout.setVisibility(View.GONE);
                friendsFragment.emptyView.setVisibility(View.VISIBLE);
                friendsFragment.progressBar.setVisibility(View.GONE);
                MainActivity.handleError(String.valueOf(error.getMessage()));
                return;
            case 12:
                ChartListPlaylistsFragment chartListPlaylistsFragment = (ChartListPlaylistsFragment) this.target;
                ArrayList arrayList2 = (ArrayList) obj;
                int defaultArg = ChartListPlaylistsFragment.DEFAULT_ARG;
                Objects.requireNonNull(chartListPlaylistsFragment);
                AppDatabase.database().users().insert(arrayList2);
                RecyclerView.Adapter playlistsAdapter = chartListPlaylistsFragment.adapter;
                if (playlistsAdapter != null) {
                    playlistsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                HorizontalListFriendPlaylist horizontalListFriendPlaylist = (HorizontalListFriendPlaylist) this.target;
                ArrayList result = (ArrayList) obj;
                int id = HorizontalListFriendPlaylist.DEFAULT_ID;
                Objects.requireNonNull(horizontalListFriendPlaylist);
                ArrayList<Playlist> playlists = new ArrayList<>();
                // An empty result hides the parent's friend-playlist section; a non-empty one
                // shows it at the end.
                if (result.isEmpty()) {
                    Fragment parentFragment = horizontalListFriendPlaylist.getParentFragment();
                    if (parentFragment instanceof AudiosFriendsFragment) {
                        ((AudiosFriendsFragment) parentFragment).updateSectionVisibility(horizontalListFriendPlaylist.hasTracks, false);
                    }
                } else {
                    AppDatabase.database().playlists().friend().observe(horizontalListFriendPlaylist.getViewLifecycleOwner(), new app.inputcontent.CallbackDispatcher(horizontalListFriendPlaylist, 12));
                    Iterator resultIterator = result.iterator();
                    while (resultIterator.hasNext()) {
                        Playlist playlist = (Playlist) resultIterator.next();
                        playlist.type = "friend";
                        playlists.add(playlist);
                    }
                    // Old friend playlists are cleared before the insert, so the table holds only
                    // this result.
                    AppDatabase.database().playlists().cleanFriend();
                    AppDatabase.database().playlists().insert(playlists);
                    // The sets drop duplicate ids, so each owner is requested once in a
                    // comma-joined list such as "45,67".
                    HashSet userIds = new HashSet();
                    HashSet groupIds = new HashSet();
                    Iterator playlistIterator = playlists.iterator();
                    while (playlistIterator.hasNext()) {
                        Playlist friendPlaylist = (Playlist) playlistIterator.next();
                        int ownerId = friendPlaylist.owner_id;
                        // Positive owner ids are users; zero and negative ids go to groups by
                        // absolute value. For example, 45 becomes user 45 and -123 becomes group
                        // 123.
                        if (ownerId > 0) {
                            userIds.add(Integer.valueOf(ownerId));
                        } else {
                            groupIds.add(Integer.valueOf(Math.abs(ownerId)));
                        }
                        Playlist.Original original = friendPlaylist.original;
                        if (original != null) {
                            int originalOwnerId = original.owner_id;
                            if (originalOwnerId > 0) {
                                userIds.add(Integer.valueOf(originalOwnerId));
                            } else {
                                groupIds.add(Integer.valueOf(Math.abs(originalOwnerId)));
                            }
                        }
                    }
                    // Each lookup runs only when its set has ids.
                    if (!userIds.isEmpty()) {
                        ApiServices.users.getUsers(TextUtils.join(",", userIds), "photo_50, photo_100, photo_200, sex, nickname, bdate, status, screen_name, domain, online, online_mobile, last_seen, verified, is_friend, deactivated, has_mobile, contacts, connections, birthday, can_see_audio").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler(horizontalListFriendPlaylist, 10), AndroidUtil.handleError(horizontalListFriendPlaylist.getActivity()));
                    }
                    if (!groupIds.isEmpty()) {
                        ApiServices.groups.getGroupsById(TextUtils.join(",", groupIds), "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionCallback(horizontalListFriendPlaylist, 12), AndroidUtil.handleError(horizontalListFriendPlaylist.getActivity()));
                    }
                    Fragment parentFragment2 = horizontalListFriendPlaylist.getParentFragment();
                    if (parentFragment2 instanceof AudiosFriendsFragment) {
                        ((AudiosFriendsFragment) parentFragment2).updateSectionVisibility(horizontalListFriendPlaylist.hasTracks, true);
                    }
                }
                return;
        }
    }

/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*
    private c_2.b_2 sendRequest(c_2.a_2 request) throws IOException {
        c_2 cctTransportBackend = (c_2) this.target;
        Objects.requireNonNull(cctTransportBackend);
        p3.a_2.e("Making request to: %s", request.a);
        HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
        // The connect timeout is fixed at 30000 ms (30 s); the read timeout comes from the
        // backend's g field.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(cctTransportBackend.g);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here; 301, 302 and 307 are returned below with their Location
        // URL so the caller chooses whether to retry.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str = request.c;
        // The key header is sent only when the request carries one.
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // Only failures while sending the body are mapped to 500 / 400 responses
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            e9.d_2 encoder = cctTransportBackend.a;
            j_2 body = request.b;
            // This writer is not a resource of the try, so whatever it buffers reaches the gzip
            // stream only if it is flushed before the try closes its resources.
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            e9.e_2 encoderConfig = encoder.a;
            f_2 encoderContext = new f_2(bufferedWriter, encoderConfig.a, encoderConfig.b, encoderConfig.c, encoderConfig.d);
            encoderContext.f(body);
            encoderContext.h();
            encoderContext.b.flush();
        } catch (ConnectException | UnknownHostException e) {
            p3.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new c_2.b_2(500, null, 0L);
        } catch (c9.b_2 | IOException e) {
            p3.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new c_2.b_2(400, null, 0L);
        }
        // Failures from here on are not mapped to a status; they propagate as IOException.
        int responseCode = httpURLConnection.getResponseCode();
        p3.a_2.e("Status Code: %d", Integer.valueOf(responseCode));
        p3.a_2.a("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        p3.a_2.a("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new c_2.b_2(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        if (responseCode != 200) {
            return new c_2.b_2(responseCode, null, 0L);
        }
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            // Only a 200 response has its body parsed; every other outcome carries 0 as the third
            // value.
            return new c_2.b_2(responseCode, null, ((h_2) n_2.a(new BufferedReader(new InputStreamReader(gZIPInputStream)))).a);
        }
    }

    @Override
    public Object B() {
        r_2 initializer = (r_2) this.target;
        Iterator<q> it = initializer.b.L().iterator();
        while (it.hasNext()) {
            initializer.c.b(it.next(), 1);
        }
        return null;
    }

*/
    @Override
    public void run() {
        switch (this.type) {
            case 6:
                ((AlbomsArtist) this.target).disposables.hide();
                return;
            case 10:
                ((PlaylistsFragment) this.target).refreshLayout.setRefreshing(false);
                return;
            // Every type other than 6 and 10 lands here.
            default:
                ((ChartAlbumFragment) this.target).swipeRefresh.setRefreshing(false);
                return;
        }
    }
/* Library code R8 merged into this class; no id the app passes selects it, and it cannot compile against the public library API, so it stays out of the build. */
/*

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return BaseAudiosFragment.sortMenuItemSelected((BaseAudiosFragment) this.target, menuItem);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.type) {
            case 3:
                ((x0_2.b_2) obj).onPlayerError(((v0_2) this.target).f);
                return;
            // Every type other than 3 lands here.
            default:
                ((g0_2) obj).A();
                return;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original checked exception propagates
        // unchanged; the RuntimeException return type only lets callers write "throw
        // sneakyThrow(e)".
        throw (T) thrown;
    }
*/
}
