/*
 * Wraps an ORMLite DAO keyed by Long so that callers get plain reads and writes without checked
 * exceptions. Each helper catches SQLException, prints its stack trace and falls back to a default
 * value.
 */
package online.syvitro.stream.utils.databases.daos;

import android.support.annotation.Nullable;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

abstract class BaseDao<T> extends BaseDaoImpl<T, Long> {

    public BaseDao(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {

        super(connectionSource, dataClass);
    }

    /**
     * If the query throws, the empty list created up front is returned, so a caller cannot tell a
     * failed query from an empty table.
     */
    public List<T> getAll() {
        List<T> result = new ArrayList<>();
        try {
            result = queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null both when no row has this id and when the query fails; the long is boxed to
     * match the Long id type.
     */
    @Nullable
    public T get(long id) {
        T result = null;
        try {
            result = queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The row count that create returns is discarded, and so are those from delete and update
     * below, so a failed or no-op write is invisible to the caller.
     */
    public void add(T object) {
        try {
            create(object);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void remove(T object) {
        try {
            delete(object);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void edit(T object) {
        try {
            update(object);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
