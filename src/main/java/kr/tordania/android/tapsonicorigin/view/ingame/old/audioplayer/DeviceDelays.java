/*
 * Looks up a per-model playback delay, used by the player as milliseconds, from a string table
 * turned lazily into a map; unknown models get the DEFAULT row's value.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old.audioplayer;

import java.util.HashMap;

public class DeviceDelays
{
    static HashMap<String, Integer> delayByModel = null;

    /**
     * Each row pairs a model name with its delay as a decimal string; the DEFAULT row must stay,
     * or unknown models would unbox null.
     */
    static String[][] modelDelays =
    {
        {
            "SHW-M110S", "-40"
        },
        {
            "MB860", "40"
        },
        {
            "DEFAULT", "0"
        },
    };
    
    static int getDelay(String model)
    {
        if (delayByModel == null)
        {
            loadTable();
        }
        
        Integer I = delayByModel.get(model);
        if (null == I)
        {
            I = delayByModel.get("DEFAULT");
        }
        
        return I.intValue();
    }
    
    /**
     * Builds the map only once; later calls leave it as is.
     */
    static void loadTable()
    {
        if (null == delayByModel)
        {
            delayByModel = new HashMap<String, Integer>();
            for (String[] part : modelDelays)
            {
                int v = Integer.parseInt(part[1]);
                delayByModel.put(part[0], v);
            }
        }
    }
}
