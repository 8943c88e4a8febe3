/*
 * Handles playlist data on BaseDaoImpl directly rather than on the package's generic base. It
 * repeats the same catch, print and default pattern for get, getAll, remove and edit, and
 * overrides create so that it does not throw. It also adds lookup by name and an RxJava Observable
 * of all rows.
 */
package online.syvitro.stream.utils.databases.daos;

import android.support.annotation.Nullable;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import online.syvitro.stream.utils.databases.tables.Playlist;

public class PlaylistDao extends BaseDaoImpl<Playlist, Long> {

    public PlaylistDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Playlist.class);
    }

    public Observable<List<Playlist>> getAllObservable() {
        // The query runs lazily on whichever scheduler subscribes, and again for each
        // subscription; a SQLException reaches the subscriber's onError rather than being
        // swallowed.
        return Observable.fromCallable(this::queryForAll);
    }

    @Nullable
    public Playlist get(long id) {
        Playlist result = null;
        try {
            result = queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<Playlist> getAll() {
        List<Playlist> result = new ArrayList<>();
        try {
            result = queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int create(Playlist data) {
        // -1 marks a failed insert, for example a duplicate name against the unique column;
        // otherwise the row count from super.create is returned.
        int result = -1;
        try {
            result = super.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void remove(Playlist data) {
        try {
            delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void edit(Playlist data) {
        try {
            update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public Playlist getByName(String name) {
        List<Playlist> result = new ArrayList<>();
        try {
            // Names are unique in the table, so at most one row is expected; the empty list stays
            // in place on error, so both a missing name and a failure give null.
            result = queryForEq(Playlist.NAME, name);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }
    }
}
