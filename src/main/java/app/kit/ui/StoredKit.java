/*
 * Holds one stored kit record: its id and its serialized kit data.
 */
package app.kit.ui;

public class StoredKit {
    private String kitData;
    private int kitId;

    public StoredKit(int kitId, String kitData) {
        this.kitId = kitId;
        this.kitData = kitData;
    }

    public String getKitData() {
        return kitData;
    }

    public int getKitId() {
        return kitId;
    }


}
