/*
 * Maps a numeric file-type code to the drawable resource ID of its list icon. Codes with no icon
 * of their own fall back to a generic one.
 */
package com.valrofen.common;

import com.valrofen.vw8848.R;

public class Icon {
    //按文件类型设置图标
    public static int SetBookIcon(int FileType){
        // Returned for any code without a case, including 9, 11, 0, negative values and anything
        // above 12.
        int IconResource= R.drawable.icon_8848;
        switch (FileType){
            case 1://word
                IconResource= R.drawable.icon_word;
                break;
            case 2://pdf
                IconResource= R.drawable.icon_pdf;
                break;
            case 3://ppt
                IconResource=R.drawable.icon_ppt;
                break;
            case 4://excel
                IconResource=R.drawable.icon_excel;
                break;
            case 5://text
                IconResource=R.drawable.icon_text;
                break;
            case 6://audio
                IconResource=R.drawable.icon_audio;
                break;
            case 7://video
                IconResource=R.drawable.icon_video;
                break;
            case 8://flash
                IconResource=R.drawable.icon_flash_1;
                break;
            case 10://image
                IconResource=R.drawable.icon_image;
                break;
            // Code 12 stands for rar archives but is shown with the zip icon.
            case 12://rar
                IconResource=R.drawable.icon_zip_1;
                break;
        }
        return IconResource;
    }
}
