/*
 * Maps a fixed set of genre playlist ids to localized display names taken from string resources,
 * and joins those ids into one comma-separated string. The constructor fills the map from the
 * Context, so getName knows only the eight ids declared here and returns null for any other.
 * getIds builds its string from the constants directly and never reads the map.
 */
package online.syvitro.stream.utils.generators;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;

import online.syvitro.stream.R;

public class GenreConstructor {

    /**
     * Each id is both a key in items and a member of the getIds string; adding a genre takes a
     * constant, a put in the constructor and an entry in getIds.
     */
    private static final String POP_MUSIC_ID = "PL9tY0BWXOZFt2TyOofWG0XwA8IDC8SGIN";
    private static final String ROCK_ID = "PLhd1HyMTk3f5PzRjJzmzH7kkxjfdVoPPj";
    private static final String HIP_HOP_ID = "PLH6pfBXQXHEC2uDmDy5oi3tHW6X8kZ2Jo";
    private static final String ELECTRO_ID = "PLFPg_IUxqnZNnACUGsfn50DySIOVSkiKI";
    private static final String CHIL_OUT_ID = "PLeJ1c7EOBDoKQMJqRQ_RKVe7XeYJuxATm";
    private static final String REGGAETON_ID = "PLYAYp5OI4lRLf_oZapf5T5RUZeUcF9eRO";
    private static final String ALTERNATIVE_ID = "PL47oRh0-pTouthHPv6AbALWPvPJHlKiF7";
    private static final String K_POP_ID = "PLTDluH66q5mpm-Bsq3GlwjMOHITt2bwXE";

    // Concatenate ids with separator comma.
    private static final String SEPARATOR = ",";

    /**
     * Filled once in the constructor; a HashMap keeps no order, so getIds, not this map, fixes the
     * order of the genres.
     */
    private HashMap<String, String> items = new HashMap<>();

    /**
     * All names are read once here, so they follow the Context's locale at construction and do not
     * change if the locale changes later.
     */
    public GenreConstructor(@NonNull Context context) {
        items.put(POP_MUSIC_ID, context.getResources().getString(R.string.genre_pop_music));
        items.put(ROCK_ID, context.getResources().getString(R.string.genre_rock));
        items.put(HIP_HOP_ID, context.getResources().getString(R.string.genre_hip_hop));
        items.put(ELECTRO_ID, context.getResources().getString(R.string.genre_electro));
        items.put(CHIL_OUT_ID, context.getResources().getString(R.string.genre_chil_out));
        items.put(REGGAETON_ID, context.getResources().getString(R.string.genre_reggaeton));
        items.put(ALTERNATIVE_ID, context.getResources().getString(R.string.genre_alternative));
        items.put(K_POP_ID, context.getResources().getString(R.string.genre_k_pop));
    }

    /**
     * Returns null for any id that was not put in the constructor, including one that differs only
     * in letter case.
     */
    public String getName(String id) {
        return items.get(id);
    }

    /**
     * Separators sit only between ids, so the result holds eight ids and seven commas with no
     * trailing comma, in the fixed order below.
     */
    public String getIds() {
        // Pop music
        return POP_MUSIC_ID + SEPARATOR
                // Rock
                + ROCK_ID + SEPARATOR
                // HipHop
                + HIP_HOP_ID + SEPARATOR
                // Electro
                + ELECTRO_ID + SEPARATOR
                // Chil out
                + CHIL_OUT_ID + SEPARATOR
                // Reggaeton
                + REGGAETON_ID + SEPARATOR
                // Alternative
                + ALTERNATIVE_ID + SEPARATOR
                // K-pop
                + K_POP_ID;
    }
}
