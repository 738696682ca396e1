// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeConfig (screen density adaptation, not
// rebuilt here): the switch that activities turn back on; layouts keep the device's own density.
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Turns adaptation back on after a stop; here nothing adapts, so nothing is stopped either. */
    public void restart() {
    }
}
