/*
 * Holds a list of recommendation floor cells, each pairing a cell type string with one
 * RecomentData payload. The bean and its cell class share the Serializable and BaseType markers,
 * so a bean serializes together with its cells. RecomentTitle and RecomentStore implement neither
 * marker.
 */
package jd;

import java.io.Serializable;
import java.util.ArrayList;

public class RecomentBean implements Serializable,BaseType {

    /**
     * Pinned so that serialized instances stay readable after compatible edits to the class.
     * Changing the value makes previously serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -6359863637625029936L;

    /**
     * Package-private, so code in package jd can read and replace this list directly as well as
     * through the getter.
     */
    ArrayList<RecomentDataCellData> floorcellData;


    public ArrayList<RecomentDataCellData> getFloorcellData() {
        return floorcellData;
    }

    public void setFloorcellData(ArrayList<RecomentDataCellData> floorcellData) {
        this.floorcellData = floorcellData;
    }

    /**
     * A non-static inner class, so each cell holds a hidden reference to its RecomentBean, and
     * that bean is serialized along with the cell. This works only because RecomentBean is
     * Serializable too.
     */
    public class RecomentDataCellData implements Serializable,BaseType {

        /**
         * floorCellType : store
         * floorCommDatas  : {}
         */

        private String floorCellType;
        private RecomentData floorCommDatas;//可以具体化每一个楼层

        public RecomentData getFloorCommDatas() {
            return floorCommDatas;
        }

        public void setFloorCommDatas(RecomentData floorCommDatas) {
            this.floorCommDatas = floorCommDatas;
        }

        public String getFloorCellType() {
            return floorCellType;
        }

        public void setFloorCellType(String floorCellType) {
            this.floorCellType = floorCellType;
        }

    }

    public class RecomentTitle {

        /**
         * name :
         * word :
         */

        private String name;
        private String word;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }

    /**
     * Wraps a single cell. RecomentStore is not Serializable, so Java serialization of an instance
     * throws NotSerializableException.
     */
    public class RecomentStore {

        /**
         * store :
         */

        private RecomentDataCellData store;

        public RecomentDataCellData getStore() {
            return store;
        }

        public void setStore(RecomentDataCellData store) {
            this.store = store;
        }
    }
}
