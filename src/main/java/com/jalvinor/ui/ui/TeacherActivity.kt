/*
 * Lets the user enter an ID to bind to and hands it back to the calling activity. During view
 * setup it fetches a bonus amount on an IO thread, then stores it in GlobalConfig and shows it in
 * the hint view on the main thread. The submit button trims and checks the input, then passes it
 * to the presenter, which reports back through showSuccess.
 */
package com.jalvinor.ui.ui

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.jalvinor.base.BaseActivity
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.constract.TeacherContract
import com.jalvinor.presenter.modle.bean.InitTeacherModle
import com.jalvinor.ui.R
import com.jalvinor.ui.helper.UserHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TeacherActivity:BaseActivity<TeacherContract.TeacherPresenter>(),TeacherContract.TeacherView{
    /**
     * Holds the last submitted ID so that showSuccess can use it after the presenter's
     * asynchronous reply.
     */
    var first_id:String = "";
    companion object {
        fun newInstance(context: Activity){
            // Request code 1; on success the caller receives RESULT_OK with the ID under the
            // "MODIFYMSG" extra.
            context.startActivityForResult(Intent(context,TeacherActivity::class.java),1);
        }
    }

    override fun initContentView(): Int {
       return R.layout.activity_teacher;
    }

    override fun initViews() {
        var toolbar = findViewById<Toolbar>(R.id.toolbar);
        initToorBar(toolbar);
        var submitButton = findViewById<Button>(R.id.submitButton);
        submitButton.setOnClickListener {submitTeacherId(); }
        //获取全局绑定配置
        ApiManager.init_bind_teacher()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :BaseObserver<InitTeacherModle>(){
                    override fun onSuccess(o: InitTeacherModle) {
                        try {
                            // The elvis throw turns null data or a null bonus into an exception
                            // caught below, so GlobalConfig is only updated when a value exists.
                            GlobalConfig.bind_teacher_bonus = o.data?.bind_teacher_bonus ?: throw NullPointerException();
                            findViewById<TextView>(R.id.hintView).text = "绑定成功后立即送"+GlobalConfig.bind_teacher_bonus.toString()+"元";
                        }catch (e:Exception){
                            // a missing bonus leaves the hint unchanged
                        }
                    }
                    override fun onError(code: Int, msg: String?) {}
                })
    }

    override fun initPresenter(): TeacherContract.TeacherPresenter? {return TeacherContract.TeacherPresenter(this); }

    override fun initData() {}


    private fun submitTeacherId(){
        // Trimming makes whitespace-only input empty, so the check below rejects it.
        first_id = findViewById<EditText>(R.id.inputTextView).text.toString().trim();
        if (TextUtils.isEmpty(first_id)) {
            showMsg("师傅ID不能为空,请先填写师傅ID!");
            return;
        }
        // If mPresenter is null, nothing is sent and the screen stays open.
        mPresenter?.bindTeacher(first_id);

    }

    override fun showSuccess(msg: String?) {
        // The ID is saved before the result is set and the activity finishes.
        UserHelper.getInstances().masterid = first_id;
        var intent = Intent();
        intent.putExtra("MODIFYMSG", first_id);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
