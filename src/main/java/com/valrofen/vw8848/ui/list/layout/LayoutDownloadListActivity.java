/*
 * Binds a list of local download records to rows in a RecyclerView, showing each title and a
 * status text chosen from the record's flag. Each row wires three click targets: sharing the file,
 * deleting the record, and opening the file in QqWebOpenFileActivity. When the file on disk cannot
 * be found, a record with a positive book id gets a dialog that leads to ListDetailView through
 * SetAlertDialog; any other record gets a dialog offering to delete it through the DAO. A
 * successful delete greys the row in place, and the list itself is left unchanged. Each holder
 * records the row's default look when it is created, so every bind can undo that greyed state on a
 * recycled row.
 */
package com.valrofen.vw8848.ui.list.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.common.IntentBuilder;
import com.valrofen.common.ToastUtil;
import com.valrofen.data.LocalDownload.LocalDownloadDao;
import com.valrofen.data.LocalDownload.LocalDownloadDataBase;
import com.valrofen.model.local.LocalDownload;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.QqWebOpenFileActivity;
import com.valrofen.vw8848.ui.list.ListDetailView;

import java.io.File;
import java.util.List;

public class LayoutDownloadListActivity extends RecyclerView.Adapter<LayoutDownloadListActivity.LocalDownloadHolder> {

    public interface ItemOnClick {
        public void onClick(int v, int pos);
    }

    private Context context;//上下文
    private List<LocalDownload> list;//数据源
    private LocalDownloadDao localDownloadDao;

    /**
     * The list is kept by reference, not copied. The DAO is fetched once here and shared by all of
     * the row listeners.
     */
    public LayoutDownloadListActivity(Context mContext, List<LocalDownload> mList) {
        this.context = mContext;
        this.list = mList;
        this.localDownloadDao = LocalDownloadDataBase.getLocalDownloadDao(mContext);
    }

    @NonNull
    @Override
    public LocalDownloadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so that the layout params are resolved.
        return new LocalDownloadHolder(LayoutInflater.from(context).inflate(R.layout.layout_download_list_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LocalDownloadHolder holder, int position) {

        // The record is captured as final here, so every listener below acts on the record that
        // was bound at this position.
        final LocalDownload info = list.get(position);
        holder.download_title.setText(info.getTitle());
        // These lines reset the row to the defaults captured in the holder. A recycled holder may
        // still be greyed from a delete on another record, with hidden buttons and a disabled
        // list.
        holder.download_list.setClickable(holder.defaultListClickable);
        holder.download_file_ll.setVisibility(View.VISIBLE);
        holder.download_del_ll.setVisibility(View.VISIBLE);
        holder.itemView.setBackground(holder.defaultBackground);
        holder.download_title.setTextColor(holder.defaultTitleColor);
        // Any flag other than -1, 0 or 1 leaves the status text empty, which clears text left over
        // from a previous bind.
        String Txt = "";
        switch (info.getFlag()) {
            case -1://下载失败
                Txt = context.getString(R.string.txt_down_false);
                break;
            case 0://未下载
                Txt = context.getString(R.string.txt_down_load);
                break;
            case 1://下载成功
                Txt = context.getString(R.string.txt_have_down);
                break;
            default:
                break;
        }
        //标记下载状态文字
        holder.download_txt.setText(Txt);
        //分享文件
        holder.download_file_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The full path is built as filePath + "/" + fileName. For example, "/sdcard/dl"
                // and "a.pdf" give "/sdcard/dl/a.pdf". The share, open and delete paths all build
                // it the same way.
                File downloadFile = new File(info.getFilePath() + "/" + info.getFileName());
                if (!downloadFile.exists()) {
                    // When the file is missing, a positive book id offers to go to the detail
                    // screen. Any other id offers to remove the stale record.
                    if (info.getBookId() > 0) {
                        SetAlertDialog(info.getBookId(), context.getString(R.string.txt_book_lose_title), context.getString(R.string.txt_book_down_error_hint));
                        return;
                    } else {
                        new AlertDialog.Builder(context)
                                .setIcon(R.drawable.icon_warn)
                                .setTitle(context.getString(R.string.txt_book_lose_title))
                                .setMessage(context.getString(R.string.txt_book_down_del_hint))
                                .setPositiveButton(R.string.txt_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A delete count above zero counts as success. The row is
                                        // then greyed, its share and delete buttons are hidden and
                                        // the list is made unclickable. The item stays in the list
                                        // until the data is reloaded.
                                        if (localDownloadDao.deleteDownload(info) > 0) {
                                            msg(context.getString(R.string.txt_have_clean));
                                            holder.download_list.setClickable(false);
                                            holder.download_file_ll.setVisibility(View.GONE);
                                            holder.download_del_ll.setVisibility(View.GONE);
                                            holder.download_txt.setText(context.getString(R.string.txt_have_clean));
                                            holder.itemView.setBackground(context.getDrawable(R.drawable.cheek_bottom_cecece_efefef));
                                            holder.download_title.setTextColor(context.getColor(R.color.color_a4a4a4));
                                        } else
                                            msg(context.getString(R.string.txt_clean_false_hint));
                                    }
                                })
                                .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                        return;
                    }
                }
                // Any exception from building the share intent or starting the chooser is
                // swallowed, so the user sees nothing happen.
                try {
                    Intent intent = IntentBuilder.shareFile(context, info.getFilePath() + "/" + info.getFileName(), info.getTitle());
                    context.startActivity(Intent.createChooser(intent, info.getTitle()));
                } catch (Exception e) {
                }
            }
        });
        //下载删除
        holder.download_del_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete always asks for confirmation first. Closing the dialog leaves both
                // the record and the row untouched.
                new AlertDialog.Builder(context)
                        .setIcon(R.drawable.icon_warn)
                        .setTitle(context.getString(R.string.txt_delete_title))
                        .setMessage(context.getString(R.string.txt_book_delete_hint))
                        .setPositiveButton(context.getString(R.string.txt_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This is the same in-place greying as the stale-record path, but
                                // the status text reads as deleted instead of cleaned.
                                if (localDownloadDao.deleteDownload(info) > 0) {
                                    msg(context.getString(R.string.txt_have_delete));
                                    holder.download_list.setClickable(false);
                                    holder.download_file_ll.setVisibility(View.GONE);
                                    holder.download_del_ll.setVisibility(View.GONE);
                                    holder.download_txt.setText(R.string.txt_have_delete);
                                    holder.itemView.setBackground(context.getDrawable(R.drawable.cheek_bottom_cecece_efefef));
                                    holder.download_title.setTextColor(context.getColor(R.color.color_a4a4a4));
                                } else
                                    msg(context.getString(R.string.txt_delete_false_hint));
                            }
                        })
                        .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        });
        //打开文件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flags -1, 0 and 1 react to a row tap. A failed or not-yet-downloaded record
                // with no positive book id does nothing.
                switch (info.getFlag()) {
                    case -1://下载失败
                        if (info.getBookId() > 0) {
                            SetAlertDialog(info.getBookId(), context.getString(R.string.txt_book_down_false_title), context.getString(R.string.txt_book_down_false_re_download_hint));
                        }
                        break;
                    case 0://未下载
                        if (info.getBookId() > 0) {
                            SetAlertDialog(info.getBookId(), context.getString(R.string.txt_book_down_load_title), context.getString(R.string.txt_book_down_load_href_detail_hint));
                        }
                        break;
                    case 1://下载成功
                        //检查文件存不存在
                        Intent fileUrl = IntentBuilder.openFile(context, info.getFilePath() + "/" + info.getFileName());
                        // A null result from IntentBuilder.openFile sends the tap to the same
                        // missing-file fallbacks that the share button uses. A non-null intent is
                        // only used as this check and is never started.
                        if (fileUrl != null) {
                            msg(context.getString(R.string.txt_file_open_hint));

                            // The file is opened in QqWebOpenFileActivity. The title is passed as
                            // "file_name" and the full path as "file_url".
                            Intent intent = new Intent(context, QqWebOpenFileActivity.class);
                            intent.putExtra("file_name", info.getTitle());
                            intent.putExtra("file_url", info.getFilePath() + "/" + info.getFileName());
                            context.startActivity(intent);
                        } else if (info.getBookId() > 0) {
                            SetAlertDialog(info.getBookId(), context.getString(R.string.txt_book_lose_title), context.getString(R.string.txt_book_down_error_hint));
                        } else {
                            new AlertDialog.Builder(context)
                                    .setIcon(R.drawable.icon_warn)
                                    .setTitle(context.getString(R.string.txt_book_lose_title))
                                    .setMessage(context.getString(R.string.txt_book_down_del_hint))
                                    .setPositiveButton(R.string.txt_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (localDownloadDao.deleteDownload(info) > 0) {
                                                msg(context.getString(R.string.txt_have_clean));
                                                holder.download_list.setClickable(false);
                                                holder.download_file_ll.setVisibility(View.GONE);
                                                holder.download_del_ll.setVisibility(View.GONE);
                                                holder.download_txt.setText(context.getString(R.string.txt_have_clean));
                                                holder.itemView.setBackground(context.getDrawable(R.drawable.cheek_bottom_cecece_efefef));
                                                holder.download_title.setTextColor(context.getColor(R.color.color_a4a4a4));
                                            } else
                                                msg(context.getString(R.string.txt_clean_false_hint));
                                        }
                                    })
                                    .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .show();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Along with the child views, the holder stores the background, title colours and list
     * clickability read at inflation. onBindViewHolder uses these to restore a row after it has
     * been greyed.
     */
    class LocalDownloadHolder extends RecyclerView.ViewHolder {

        private TextView download_title, download_txt;
        private LinearLayout download_list, download_file_ll, download_del_ll;
        private Drawable defaultBackground;
        private ColorStateList defaultTitleColor;
        private boolean defaultListClickable;

        public LocalDownloadHolder(View itemView) {
            super(itemView);

            download_title = itemView.findViewById(R.id.download_title);
            download_txt = itemView.findViewById(R.id.download_txt);
            download_list = itemView.findViewById(R.id.download_list);
            download_file_ll = itemView.findViewById(R.id.download_file_ll);
            download_del_ll = itemView.findViewById(R.id.download_del_ll);
            // These are read before any bind changes the views, so they reflect the layout's own
            // look.
            defaultBackground = itemView.getBackground();
            defaultTitleColor = download_title.getTextColors();
            defaultListClickable = download_list.isClickable();
        }
    }


    //弹出提示，确认后跳转详情
    private void SetAlertDialog(int ID, String title, String Message) {
        // The confirm button opens ListDetailView with the given id as the "ID" extra. The close
        // button only dismisses the dialog. The same dialog shape is used for lost, failed and
        // not-yet-downloaded books, with different title and message strings.
        new AlertDialog.Builder(context)
                .setIcon(R.drawable.icon_warn)
                .setTitle(title)
                .setMessage(Message)
                .setPositiveButton(R.string.txt_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, ListDetailView.class);
                        intent.putExtra("ID", ID);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private void msg(String str) {
        // All toasts from the row listeners go through this helper, using the adapter's context.
        ToastUtil.showMsg(context, str);
    }
}
