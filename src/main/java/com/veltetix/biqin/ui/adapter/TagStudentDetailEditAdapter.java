/*
 * Editing version of the student tag list, with an add row, editable tag titles and a note row for
 * each UserMarker. Text typed into the EditTexts is written straight back into the bound item, so
 * the data list always holds the latest edits. The note row can be edited only when the note
 * belongs to the logged-in teacher or has teacher id -1; otherwise it is shown read-only. Taps on
 * add, icon, picture and delete views are reported to the host as child clicks.
 */
package com.veltetix.biqin.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.bean.entity.UserMarker;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TagStudentDetailEditAdapter extends BaseMultiItemQuickAdapter<UserMarker, BaseViewHolder> {

    public TagStudentDetailEditAdapter(List<UserMarker> data) {
        super(data);
        addItemType(1, R.layout.rv_student_tag_edit_add_item);
        addItemType(2, R.layout.rv_student_tag_edit_content_item);
        addItemType(3, R.layout.rv_student_tag_edit_bottom_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMarker item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.addOnClickListener(R.id.ll_add);
                break;
            case 2:
                EditText et_content = helper.getView(R.id.et_content);
                // The watcher is kept in the view's tag so the next bind can find and detach it.
                if (et_content.getTag() instanceof TextWatcher) {
                    et_content.removeTextChangedListener((TextWatcher) et_content.getTag());
                }
                // setText runs while no watcher is attached, so binding does not write back into
                // the item.
                et_content.setText(item.getTitle());
                TextWatcher watcher = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The title is stored trimmed, unlike the note content below.
                        item.setTitle(et_content.getText().toString().trim());
                    }
                };
                et_content.addTextChangedListener(watcher);
                et_content.setTag(watcher);
                helper.addOnClickListener(R.id.iv_icon);
                break;
            case 3:
                // Both sections are hidden first so a recycled row starts from a known state
                // before one of them is shown.
                LinearLayout ll_under_edit = helper.getView(R.id.ll_under_edit);
                ll_under_edit.setVisibility(View.GONE);
                LinearLayout ll_edit = helper.getView(R.id.ll_edit);
                ll_edit.setVisibility(View.GONE);
                ImageView iv_delete = helper.getView(R.id.iv_delete);

                // An id of -1 also counts as editable, alongside the current teacher's own notes.
                if (item.getMarker().getFromTeacherId() == AppSession.getUserInfo().getTeacherId() || item.getMarker().getFromTeacherId() == -1) {
                    ll_edit.setVisibility(View.VISIBLE);
                    TextView tv_pic = helper.getView(R.id.tv_pic);

                    ImageView imageView = helper.getView(R.id.iv_pic_edit);
                    EditText et_content2 = helper.getView(R.id.et_content);
                    TextView tv_count = helper.getView(R.id.tv_count);
                    // The watcher of the item this recycled row last held is removed first, so it
                    // does not keep writing into that item.
                    if (et_content2.getTag() instanceof TextWatcher) {
                        et_content2.removeTextChangedListener((TextWatcher) et_content2.getTag());
                    }
                    TextWatcher watcher2 = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String content = et_content2.getText().toString();
                            item.getMarker().setContent(content);
                            int count = content.length();
                            // The counter shows the current length over 100. For example, 12
                            // characters display as "12/100".
                            tv_count.setText(count + "/100");
                        }
                    };
                    et_content2.addTextChangedListener(watcher2);
                    et_content2.setTag(watcher2);
                    // Unlike the title row, the watcher is attached before setText. The initial
                    // text therefore fires afterTextChanged, which fills the counter and writes
                    // the same content back into the marker.
                    et_content2.setText(item.getMarker().getContent());
                    if (null != item.getMarker() && StringUtils.isNotEmpty(item.getMarker().getImagePath())) {
                        imageView.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(mContext, item.getMarker().getImagePath(), imageView);
                        // Inside this branch the path is known to be non-empty, so the delete icon
                        // ends up visible.
                        iv_delete.setVisibility(StringUtils.isEmpty(item.getMarker().getImagePath()) ? View.GONE : View.VISIBLE);
                        tv_pic.setVisibility(View.GONE);
                    } else {
                        tv_pic.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                    }
                    helper.addOnClickListener(R.id.tv_pic);
                    helper.addOnClickListener(R.id.iv_pic_edit);
                    helper.addOnClickListener(R.id.iv_delete);
                } else {
                    ll_under_edit.setVisibility(View.VISIBLE);
                    TextView tv_content = helper.getView(R.id.tv_content);
                    if (!TextUtils.isEmpty(item.getMarker().getContent())) {
                        tv_content.setVisibility(View.VISIBLE);
                        tv_content.setText(item.getMarker().getContent());
                    } else {
                        tv_content.setVisibility(View.GONE);
                    }
                    TextView tv_name = helper.getView(R.id.tv_name);
                    // In read-only mode the add time is shown as stored, without reformatting.
                    tv_name.setText(item.getMarker().getAddTime() + " " + item.getMarker().getFromTeacherName());

                    ImageView iv_pic = helper.getView(R.id.iv_pic);
                    if (StringUtils.isNotEmpty(item.getMarker().getImagePath())) {
                        iv_pic.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(mContext, item.getMarker().getImagePath(), iv_pic);
                    } else {
                        iv_pic.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(item.getMarker().getContent()) && null == item.getMarker().getImagePath()) {
                        ll_under_edit.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

}
