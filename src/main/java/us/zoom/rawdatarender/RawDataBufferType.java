package us.zoom.rawdatarender;

/**
 * Where the frame buffers live; numbered as the raw-data memory modes (1 = heap).
 */
public enum RawDataBufferType {
    DIRECT(0),
    HEAP(1);

    private final int value;

    RawDataBufferType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
