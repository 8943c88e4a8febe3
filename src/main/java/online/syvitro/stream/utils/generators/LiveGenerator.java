/*
 * Builds a comma-separated string of six live ids and an array of their localized titles in the
 * same order. Titles come from string resources read in the constructor. generate() must run
 * before getResultIds or getResultTitles, which return null until it does.
 */
package online.syvitro.stream.utils.generators;

import android.content.Context;

import java.util.HashMap;

import online.syvitro.stream.R;

public class LiveGenerator implements LiveConstants {

    // Concatenate ids with separator comma.
    private static final String SEPARATOR = ",";

    private HashMap<String, String> items = new HashMap<>();
    /**
     * Both results stay null until generate() is called; calling it again rebuilds them from the
     * same constants and the current map.
     */
    private String resultIds;
    private String[] resultTitles;

    public LiveGenerator(Context context) {
        items.put(ELECTRONIC_RADIO_ID, context.getResources().getString(R.string.live_electronic_radio));
        items.put(RAP_HIP_HOP_ID, context.getResources().getString(R.string.live_rap_hip_hop));
        items.put(DEEP_HOUSE_ID, context.getResources().getString(R.string.live_deep_house));
        items.put(LO_FI_HIP_HOP_ID, context.getResources().getString(R.string.live_lo_fi_hip_hop));
        items.put(TRAP_MUSIC_ID, context.getResources().getString(R.string.live_trap_music));
        items.put(TROPICAL_HOUSE_ID, context.getResources().getString(R.string.live_tropical_house));
    }

    public void generate() {
        resultIds = ELECTRONIC_RADIO_ID
                + SEPARATOR + RAP_HIP_HOP_ID
                + SEPARATOR + DEEP_HOUSE_ID
                + SEPARATOR + LO_FI_HIP_HOP_ID
                + SEPARATOR + TRAP_MUSIC_ID
                + SEPARATOR + TROPICAL_HOUSE_ID;

        // Index i of this array matches the i-th id in resultIds, so splitting the id string on
        // commas pairs each id with its title by position.
        resultTitles = new String[] {
                items.get(ELECTRONIC_RADIO_ID),
                items.get(RAP_HIP_HOP_ID),
                items.get(DEEP_HOUSE_ID),
                items.get(LO_FI_HIP_HOP_ID),
                items.get(TRAP_MUSIC_ID),
                items.get(TROPICAL_HOUSE_ID),
        };
    }

    public String getResultIds() {
        return resultIds;
    }

    public String[] getResultTitles() {
        return resultTitles;
    }

    /**
     * Returns the map itself, so any change a caller makes alters the titles that the next
     * generate() reads.
     */
    public HashMap<String, String> getItems() {
        return items;
    }
}
