/*
 * Wraps DatabaseHelper as a process-wide singleton: init stores one instance, the static DAO
 * getters read it, and the instance methods expose the legacy favorite-video table as RxJava
 * observables. Each observable runs its query only when subscribed, emits one value and completes,
 * or emits an error when the favorites DAO could not be built.
 */
package online.syvitro.stream.utils.databases;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.List;

import online.syvitro.stream.R;
import online.syvitro.stream.utils.databases.daos.FavoriteVideoDao;
import online.syvitro.stream.utils.databases.daos.PlaylistDao;
import online.syvitro.stream.utils.databases.daos.PlaylistItemDao;
import online.syvitro.stream.utils.databases.tables.FavoriteVideo;

@SuppressWarnings("unused")
public final class Databaser {
    /**
     * Set once by init; the static getters dereference it, so calling them before init throws a
     * NullPointerException.
     */
    private static Databaser instance = null;
    private DatabaseHelper mDatabaseHelper;

    /**
     * The constructor is public, so callers can also build instances that bypass the singleton.
     */
    public Databaser(Context context) {
        mDatabaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }

    public static void init(@NonNull Context context) {
        // Later calls are ignored, so only the first context passed is used.
        if (instance == null)
            instance = new Databaser(context);
    }

    public static Databaser getInstance() {
        return instance;
    }

    @Nullable
    public static PlaylistDao playlistDao() {
        PlaylistDao dao = null;
        try {
            dao = instance.mDatabaseHelper.playlistDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null when the helper throws, with the exception only printed.
        return dao;
    }

    public String getDefaultPlaylistTitle(Context context, String title) {
        switch (title) {
            case DatabaseConstants.PLAYLIST_FAVORITE_NAME:
                return context.getResources().getString(R.string.ttl_favorites);
        }
        return "<none>";
    }

    @Nullable
    public static PlaylistItemDao playlistItemDao() {
        PlaylistItemDao dao = null;
        try {
            dao = instance.mDatabaseHelper.playlistItemDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dao;
    }

    public Observable<String> getFavoriteVideoIds() {
        return Observable.create(e -> {
            final FavoriteVideoDao dao = mDatabaseHelper.favoriteVideoDao();
            // A null DAO means its construction failed in DatabaseHelper, and the error goes to
            // the subscriber instead of being thrown.
            if (dao == null)
                e.onError(new NullPointerException("dao is null"));
            else {
                final List<FavoriteVideo> favorites = dao.getAll();
                final StringBuilder fvIds = new StringBuilder();
                // For ids a, b and c this builds "a,b,c", because the comma is skipped after the
                // last element.
                for (int i = 0; i < favorites.size(); i++) {
                    fvIds.append(favorites.get(i).getVideoId());
                    if (i < favorites.size() - 1)
                        fvIds.append(",");
                }
                e.onNext(fvIds.toString());
                e.onComplete();
            }
        });
    }

    /**
     * This toggles membership. It emits true when the video was added and false when it was
     * removed; a failed insert is emitted as an error.
     */
    public Observable<Boolean> addOrRemoveFavorite(String videoId) {
        return Observable.create(e -> {
            final FavoriteVideoDao dao = mDatabaseHelper.favoriteVideoDao();
            if (dao == null)
                e.onError(new NullPointerException("dao is null"));
            else {
                final FavoriteVideo result = dao.get(videoId);
                if (result == null) {
                    dao.create(new FavoriteVideo(videoId));
                    e.onNext(true);
                } else {
                    dao.remove(videoId);
                    e.onNext(false);
                }
                e.onComplete();
            }
        });
    }

    public Observable<Boolean> getFavorite(String videoId) {
        return Observable.create(e -> {
            final FavoriteVideoDao dao = mDatabaseHelper.favoriteVideoDao();
            if (dao == null)
                e.onError(new NullPointerException("dao is null"));
            else {
                final FavoriteVideo result = dao.get(videoId);
                // Emits true when a row exists for the id and false otherwise, then completes.
                if (result == null) e.onNext(false);
                else e.onNext(true);
                e.onComplete();
            }
        });
    }

}
