package us.zoom.androidlib.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU facts of this device.
 */
public class ZmDeviceUtils {
    private ZmDeviceUtils() {
    }

    public static int getCPUKernalNumbers() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * The frequency in kHz of the given CPU core as the kernel reports it; which 0 for the current,
     * 1 for the lowest, 2 for the highest. 0 when the kernel does not say.
     */
    public static int getCPUKernelFrequency(int core, int which) {
        String name = which == 1 ? "cpuinfo_min_freq" : which == 2 ? "cpuinfo_max_freq" : "scaling_cur_freq";
        String path = "/sys/devices/system/cpu/cpu" + core + "/cpufreq/" + name;
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? 0 : Integer.parseInt(line.trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }
}
