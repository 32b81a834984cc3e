/*
 * Form for submitting a leave request. The user picks a leave type from a dialog, opens another
 * screen to choose a class range, enters contact details and a reason, and attaches up to 9 photos
 * that are compressed and uploaded before submitting. The chosen range arrives as a type 1
 * LeaveEvent on RxBus. Its start and end are copied into the leaveRequest field, the leave length
 * is computed from AppConfig.schedules by calculateLeaveDay, and the approver list is narrowed to
 * those whose duration that length reaches. leaveRequest, photoPaths and uploadFiles are created
 * in initListener, and the event, dialog, photo and submit callbacks all dereference them.
 */
package com.veltetix.biqin.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.util.DateUtils;
import com.veltetix.biqin.util.FileUtils;
import com.veltetix.biqin.util.ListUtils;
import com.veltetix.biqin.util.PermissionUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.b.http.callback.LoadingObserver;
import com.veltetix.biqin.b.picker.MatisseLauncher;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.util.rx.RxObserver;
import com.veltetix.biqin.b.rx.RxSchedulers;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.Approver;
import com.veltetix.biqin.bean.entity.LeaveDay;
import com.veltetix.biqin.bean.entity.Schedule;
import com.veltetix.biqin.bean.entity.Time;
import com.veltetix.biqin.bean.entity.UploadFile;
import com.veltetix.biqin.bean.event.LeaveEvent;
import com.veltetix.biqin.bean.request.LeaveRequest;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.LeaveApproverAdapter;
import com.veltetix.biqin.ui.adapter.PhotoAdapter;
import com.veltetix.biqin.widget.MenuView;
import com.veltetix.biqin.widget.TitleView;
import com.veltetix.biqin.widget.dialog.ListDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.zhihu.matisse.Matisse;

import top.zibin.luban.Luban;

public class WrittenRequestForLeaveRequestActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.mv_type)
    MenuView mvType;
    @BindView(R.id.mv_class)
    MenuView mvClass;
    @BindView(R.id.rl_contact_user)
    RelativeLayout rlContactUser;
    @BindView(R.id.tv_contact_user_title)
    TextView tvContactUserTitle;
    @BindView(R.id.et_contact_user)
    EditText etContactUser;
    @BindView(R.id.rl_contact_phone)
    RelativeLayout rlContactPhone;
    @BindView(R.id.tv_contact_phone_title)
    TextView tvContactPhoneTitle;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
    @BindView(R.id.mev_start_time)
    MenuView mevStartTime;
    @BindView(R.id.mev_end_time)
    MenuView mevEndTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.rv_approver)
    RecyclerView rvApprover;

    private PhotoAdapter photoAdapter = null;
    /**
     * List given to PhotoAdapter. It holds the uploaded paths in order, plus the literal "add" as
     * a last entry while fewer than 9 files are attached; that entry acts as the add-photo cell.
     */
    private List<String> photoPaths = null;
    private int photoCount = 0;
    /**
     * Files the server has accepted. Index i here matches index i in photoPaths, which lets the
     * delete handler remove by adapter position.
     */
    private List<UploadFile> uploadFiles;
    private List<String> pendingPhotos = null;
    private ListDialog typeDialog = null;
    /**
     * Full approver list from the server, kept apart from what approverAdapter shows so each new
     * range is filtered from the complete set.
     */
    private List<Approver> approvers = null;
    private LeaveApproverAdapter approverAdapter = null;
    /**
     * The request being built. checkForm treats type 0 as no type chosen, and start and end stay
     * null until a range arrives.
     */
    private LeaveRequest leaveRequest = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_writen_request_for_leave_request;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        mevStartTime.setContentGrav(Gravity.END);
        mevEndTime.setContentGrav(Gravity.END);
        // initData may run again on an activity that already has a list. Clearing it keeps the
        // same list object. The adapter holds its own list of the approvers shown.
        if (approvers == null) {
            approvers = new ArrayList<>();
        } else {
            approvers.clear();
        }
        approverAdapter = new LeaveApproverAdapter(new ArrayList<>());
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvApprover.setLayoutManager(llManager);
        rvApprover.setAdapter(approverAdapter);
        addDisposable(RxBus.getInstance().toObservable(LeaveEvent.class).subscribe(leaveEvent -> {
                    if (leaveEvent.getType() == 1) {
                        // The event's own LeaveRequest shadows the field here. Only its start and
                        // end are copied into this.leaveRequest, the form's request.
                        LeaveRequest leaveRequest = (LeaveRequest) leaveEvent.getObject();
                        if (leaveRequest != null) {
                            // Each label is built from the week index, a name taken from
                            // AppConfig.weekNames at getWeek(), and the day index. getWeek() must
                            // therefore be a valid index into that array.
                            mevStartTime.setText(String.format(getString(R.string.written_request_for_leave_range),
                                    leaveRequest.getStart().getWeekIndex(),
                                    AppConfig.weekNames[leaveRequest.getStart().getWeek()],
                                    leaveRequest.getStart().getDayIndex()));
                            mevEndTime.setText(String.format(getString(R.string.written_request_for_leave_range),
                                    leaveRequest.getEnd().getWeekIndex(),
                                    AppConfig.weekNames[leaveRequest.getEnd().getWeek()],
                                    leaveRequest.getEnd().getDayIndex()));
                            this.leaveRequest.setStart(leaveRequest.getStart());
                            this.leaveRequest.setEnd(leaveRequest.getEnd());
                            LeaveDay leaveDay = calculateLeaveDay(leaveRequest.getStart(), leaveRequest.getEnd());
                            mvClass.setText(String.format(getString(R.string.leave_type_submit_day), ViewUtils.formatPrice(leaveDay.getDay(), 1), leaveDay.getSection()));
                            List<Approver> tApproverList = new ArrayList<>();
                            // An approver is shown when the computed days are at least its
                            // duration. For example, 1.5 days against durations 0, 1 and 3 keeps
                            // the first two. A new list is built each time so that approvers keeps
                            // the full set.
                            for (Approver approver : approvers) {
                                if (leaveDay.getDay() >= approver.getDuration()) {
                                    tApproverList.add(approver);
                                }
                            }
                            approverAdapter.replaceData(tApproverList);
                            approverAdapter.notifyDataSetChanged();
                            // The approver strip is made visible once a range has been applied.
                            rvApprover.setVisibility(View.VISIBLE);
                        }
                    }
                }
        ));
    }

    @Override
    public void initListener() {
        leaveRequest = new LeaveRequest();
        loadApprovers();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        photoPaths = new ArrayList<>();
        uploadFiles = new ArrayList<>();
        // The grid starts with only the "add" cell, since no file is uploaded yet.
        photoPaths.add("add");
        photoAdapter = new PhotoAdapter(photoPaths);
        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the last cell opens the picker, and only while fewer than 9 files are attached.
            // count is the number of slots left, e.g. 6 uploaded gives a limit of 3. Storage read
            // and write permissions are requested first. If they are denied and no rationale is to
            // be shown, the app settings are opened as well as the toast.
            if (position == photoPaths.size() - 1 && uploadFiles.size() < 9) {
                int count = 9 - uploadFiles.size();
                addDisposable(
                        PermissionUtils.requestPermissions(WrittenRequestForLeaveRequestActivity.this, permission -> {
                            if (permission.granted) {
                                MatisseLauncher.open(WrittenRequestForLeaveRequestActivity.this, count);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtils.showShortToastRes(R.string.please_accredit_storage_permission);
                            } else {
                                ToastUtils.showShortToastRes(R.string.please_accredit_storage_permission);
                                PermissionUtils.openAppSettings(WrittenRequestForLeaveRequestActivity.this);
                            }
                        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}));
            }
        });
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_del) {
                // position is valid for uploadFiles because the photos come before the "add" cell
                // in photoPaths.
                uploadFiles.remove(position);
                refreshPhotos();
            }
        });
        recyclerView.setAdapter(photoAdapter);
    }

    private void refreshPhotos() {
        // photoPaths is cleared and refilled rather than reassigned, so it stays the same object
        // handed to PhotoAdapter. The "add" cell comes back once the count drops below 9.
        photoCount = uploadFiles.size();
        photoPaths.clear();
        for (UploadFile uploadFile : uploadFiles) {
            photoPaths.add(uploadFile.getPath());
        }
        if (photoCount < 9) {
            photoPaths.add("add");
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1001 is handled. Its file paths go on to
        // compression and upload.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Matisse.obtainResult(data);
            List<String> tPhotoList = Matisse.obtainPathResult(data);
            compressPhotos(tPhotoList);
        }
    }

    /*压缩图片*/
    private void compressPhotos(List<String> photoList) {
        ListUtils.getInstance().clearList(pendingPhotos);
        final List<File> fileList = new ArrayList<>();
        for (String path : photoList) {
            fileList.add(new File(path));
        }
        // Compression runs inside map, as part of the stream subscribed below. ignoreBy(100) sets
        // Luban's size threshold under which a file is not compressed, and the output goes to
        // FileUtils.getCompressDir().
        Observable.just(fileList)
                .map(files -> {
                    Luban.Builder compressor = Luban.with(WrittenRequestForLeaveRequestActivity.this);
                    compressor.ignoreBy(100);
                    compressor.setTargetDir(FileUtils.getCompressDir());
                    compressor.load(files);
                    return compressor.get();
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new RxObserver<List<File>>(this) {
                    @Override
                    public void onNext(List<File> files) {
                        super.onNext(fileList);
                        // The compressed files, not the originals, are the ones uploaded.
                        uploadPhotos(files);
                    }
                });
    }

    /*上传图片*/
    private void uploadPhotos(List<File> fileList) {
        ServiceRegistry.getInstance().getCache().uploadImages(fileList, new LoadingObserver<BaseBean<List<UploadFile>>>(WrittenRequestForLeaveRequestActivity.this) {
            @Override
            protected void handleSuccess(BaseBean<List<UploadFile>> object) {
                // Uploaded results are appended, so earlier photos stay. refreshPhotos then
                // rebuilds the grid from uploadFiles.
                uploadFiles.addAll(object.getData());
                refreshPhotos();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<UploadFile>> object) {
                // A business error shows the message from getD() and leaves the photo list
                // unchanged.
                ToastUtils.showShortToast(object.getD());
            }

        });
    }

    @OnClick({R.id.mv_type, R.id.mv_class, R.id.tv_submit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.mv_type:
                showTypeDialog();
                break;
            case R.id.mv_class:
                // No result is read back here. The range is applied only when a type 1 LeaveEvent
                // arrives through the subscription set in initData.
                launchActivity(ChooseLeaveClassActivity.class);
                break;
            case R.id.tv_submit:
                // Submission happens only after checkForm passes, which is also when it copies the
                // text fields into leaveRequest.
                if (checkForm()) {
                    submitRequest();
                }
                break;
        }
    }

    /*选择请假类型*/
    private void showTypeDialog() {
        // The dialog is built once and reused. The item at position p stores type p + 1, so the
        // first item is 1 and 0 stays free to mean no choice.
        if (typeDialog == null) {
            typeDialog = new ListDialog(this,
                    getResources().getString(R.string.written_request_for_leave_type_tip),
                    getResources().getStringArray(R.array.leave_type),
                    (position, item) -> {
                        leaveRequest.setType(position + 1);
                        mvType.setText(item);
                        typeDialog.dismiss();
                    });
        }
        typeDialog.show();
    }

    /*校验表单*/
    private boolean checkForm() {
        // Checks stop at the first failure, with a toast: type is checked before range. Contact,
        // mobile and reason are read only after both pass, and their content is not checked.
        if (leaveRequest.getType() == 0) {
            ToastUtils.showShortToastRes(R.string.written_request_for_leave_type_tip);
            return false;
        }
        if (leaveRequest.getStart() == null || leaveRequest.getEnd() == null) {
            ToastUtils.showShortToastRes(R.string.written_request_for_leave_please_choose_class);
            return false;
        }
        leaveRequest.setContact(ViewUtils.getText(etContactUser));
        leaveRequest.setMobile(ViewUtils.getText(etContactPhone));
        leaveRequest.setContent(ViewUtils.getText(etReason));
        // With no uploads, setImages is not called.
        if (uploadFiles.size() > 0) {
            leaveRequest.setImages(uploadFiles);
        }
        return true;
    }

    /*获取审批人*/
    private void loadApprovers() {
        ServiceRegistry.getInstance().getCharts().loadApprovers(new BaseObserver<BaseBean<List<Approver>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<Approver>> object) {
                // Replaces the contents of the full approvers list and shows all of them in
                // approverAdapter.
                approvers.clear();
                approvers.addAll(object.getData());
                // Until a range is chosen, the adapter shows every approver.
                approverAdapter.replaceData(approvers);
            }

            @Override
            protected void handleBusinessError(BaseBean<List<Approver>> object) {
                ToastUtils.showShortToast(object.getD());
            }
        });
    }

    /*提交请假信息*/
    private void submitRequest() {
        ServiceRegistry.getInstance().getCharts().submitLeave(leaveRequest, new BaseObserver<BaseBean>(this) {
            @Override
            protected void handleSuccess(BaseBean object) {
                ToastUtils.showShortToastRes(R.string.common_submit_success);
                // On success a type 2 LeaveEvent is posted to RxBus before the screen closes.
                RxBus.getInstance().post(new LeaveEvent(2));
                finish();
            }

            @Override
            protected void handleBusinessError(BaseBean object) {
                ToastUtils.showShortToast(object.getD());
            }
        });
    }

    /**
     * 计算请假课时数、天数
     *
     * @param start 开始时间
     * @param end   结束时间
     */
    public LeaveDay calculateLeaveDay(Time start, Time end) {
        float day = 0;
        int section = 0;
        List<String> dateList = DateUtils.getDateRange(start, end);

        // Lessons are grouped by date first, with one filter over AppConfig.schedules per date, so
        // each date's list is ready for the pass below.
        Map<String, List<Schedule>> dateMap = new HashMap<>();
        for (String date : dateList) {
            List<Schedule> tempList = Stream.of(AppConfig.schedules).filter(schedule -> schedule.getDate().equals(date)).collect(Collectors.toList());
            dateMap.put(date, tempList);
        }
        for (String date : dateList) {
            List<Schedule> scheduleList = dateMap.get(date);
            if (scheduleList == null || scheduleList.size() <= 0) {
                continue;
            }
            // On the start date, a range within one date keeps lessons between the start and end
            // indexes, inclusive. Otherwise it keeps lessons from the start index to the end of
            // that day.
            if (start.getDate().equals(date)) {
                if (start.getDate().equals(end.getDate())) {
                    List<Schedule> tList = Stream.of(scheduleList).filter(
                            schedule -> schedule.getDayIndex() >= start.getDayIndex() && schedule.getDayIndex() <= end.getDayIndex()
                    ).collect(Collectors.toList());
                    section += tList.size();
                    // A date counts as half a day when its chosen lessons are at most half of that
                    // date's lessons. The map lookup needs an entry for this date's lesson count,
                    // or unboxing fails.
                    if (tList.size() <= (Integer) AppConfig.getHalfDaySectionMap().get(scheduleList.size())) {
                        day += 0.5;
                    } else {
                        day += 1.0;
                    }

                } else {
                    List<Schedule> tList = Stream.of(scheduleList).filter(
                            schedule -> schedule.getDayIndex() >= start.getDayIndex()
                    ).collect(Collectors.toList());
                    section += tList.size();
                    if (tList.size() <= (Integer) AppConfig.getHalfDaySectionMap().get(scheduleList.size())) {
                        day += 0.5;
                    } else {
                        day += 1.0;
                    }

                }
            } else if (end.getDate().equals(date)) {
                if (start.getDate().equals(end.getDate())) {
                    List<Schedule> tList = Stream.of(scheduleList).filter(
                            schedule -> schedule.getDayIndex() >= start.getDayIndex() && schedule.getDayIndex() <= end.getDayIndex()
                    ).collect(Collectors.toList());
                    section += tList.size();
                    if (tList.size() <= (Integer) AppConfig.getHalfDaySectionMap().get(scheduleList.size())) {
                        day += 0.5;
                    } else {
                        day += 1.0;
                    }

                } else {
                    // On the end date of a range spanning several dates, lessons up to and
                    // including the end index count.
                    List<Schedule> tList = Stream.of(scheduleList).filter(
                            schedule -> schedule.getDayIndex() <= end.getDayIndex()
                    ).collect(Collectors.toList());
                    section += tList.size();
                    if (tList.size() <= (Integer) AppConfig.getHalfDaySectionMap().get(scheduleList.size())) {
                        day += 0.5;
                    } else {
                        day += 1.0;
                    }
                }
            } else {
                // Dates strictly between start and end count as whole days, whatever their lesson
                // count.
                day += 1;
                section += scheduleList.size();
            }
        }
        // day is a float built from half-day steps, and section is the total lesson count.
        return new LeaveDay(day, section);
    }
}
