/*
 * Holds one file record as public fields, with FileRoot, VirtualRoot and FilePath kept as separate
 * strings that nothing here joins.
 */
package com.valrofen.model.Shop;

public class ShopFile {

    public class v_File{
        public int ID;
        public int RelID;
        public int FileType;
        public String CreateDate;
        public int Type;
        public String FileName;
        public String FileFormat;
        public int FileSize;
        public String FileRoot;
        public String VirtualRoot;
        public String FilePath;
    }

}
