/*
 * Lets the signed-in account choose three security questions, type an answer for each, and post
 * them to the server. initView fills the rows from the account's saved questions, each with a
 * placeholder answer, wires the views, and requests the system question list. selectedMap is
 * shared with QuestionItemClickListener and holds the question chosen for each row;
 * showQuestionDialog offers only questions not already in it, and the item listener writes a pick
 * into the row named by activeIndex. onConfirmClick compares the rows with the saved questions and
 * the answers with the placeholder, then either submits buildAnswersJson's payload or finishes.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.adapter.QuestionAdapter;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.EncryptUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.CustomDialog;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@Description:绑定问题页
 */
public final class BindQuestionsPage extends BaseActivity {

    TextView question1Input;
    TextView question2Input;
    TextView question3Input;
    EditText answer1Input;
    EditText answer2Input;
    EditText answer3Input;
    TextView confirmButton;
    LoadingDialog loadingDialog;
    /**
     * Maps the keys "key_questions1" to "key_questions3" to the question text now in rows 1 to 3;
     * a missing key means that row has no question yet.
     */
    HashMap selectedMap;
    CustomDialog questionDialog;
    QuestionAdapter questionAdapter;
    /**
     * Rebuilt on each buildAnswersJson call with the question of every row that has one, in row
     * order.
     */
    ArrayList selectedQuestions;
    /**
     * Questions from the system list that are not chosen in any row, rebuilt on each
     * showQuestionDialog; QuestionItemClickListener reads it by list position, so it must stay in
     * step with what the adapter shows.
     */
    ArrayList unansweredQuestions;
    /**
     * Not assigned in this class; while it is null or empty, showQuestionDialog opens nothing.
     */
    ArrayList questions;
    UserInfo userInfo;
    /**
     * Row, 1 to 3, that QuestionItemClickListener writes a picked question into; the starting 0
     * matches no row, so a pick then only refreshes confirm and closes the dialog.
     */
    int activeIndex = 0;
    /**
     * updateConfirmButton needs all three flags true before it can enable confirm; initView sets
     * them only when the account already has saved questions.
     */
    boolean question1Ready = false;
    boolean question2Ready = false;
    boolean question3Ready = false;
    private ImageView backButton;
    private LinearLayout backLayout;
    private LinearLayout question1Layout;
    private LinearLayout question2Layout;
    private LinearLayout question3Layout;
    /**
     * Answer text shown for a saved question; an answer equal to it counts as unchanged and is
     * left out of the submitted JSON.
     */
    private String placeholderText;

    public BindQuestionsPage(Activity activity, Map<String, String> intentData) {
        super(activity, intentData);
    }

    @Override
    protected final int getLayoutId() {
        // Returns 0; initView attaches the layout by name through setContentLayout.
        return 0;
    }

    @Override
    protected final void initView() {
        super.initView();
        // Keeps the soft keyboard hidden when the page opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentLayout("vivo_bind_questions_layout");
        backButton = (ImageView) findViewByName("titleLeftBtn");
        backLayout = (LinearLayout) findViewByName("titleLeftBtn_layout");
        confirmButton = (TextView) findViewByName("titleRightBtn");
        confirmButton.setEnabled(false);
        question1Layout = (LinearLayout) findViewByName("question1_layout");
        question2Layout = (LinearLayout) findViewByName("question2_layout");
        question3Layout = (LinearLayout) findViewByName("question3_layout");
        question1Input = (TextView) findViewByName("question1_input");
        question2Input = (TextView) findViewByName("question2_input");
        question3Input = (TextView) findViewByName("question3_input");
        answer1Input = (EditText) findViewByName("answer1_input");
        answer2Input = (EditText) findViewByName("answer2_input");
        answer3Input = (EditText) findViewByName("answer3_input");
        selectedMap = new HashMap();
        placeholderText = ResourceUtil.getString("vivo_bind_questions_answer");
        // Account looked up for the calling package; when none is found, the rows stay empty and
        // no question request is sent.
        userInfo = AccountManager2.getInstance().getAccountByClient(packageName);
        LogUtil.debug("BindQuestionsActivity", "initView()," + "---mUserInfo: " + userInfo);
        if (userInfo != null) {
            ArrayList questionList;
            // Saved questions fill rows in order: index 0 goes to row 1, index 1 to row 2, and
            // every later index to row 3, so with four saved questions row 3 ends up with the
            // fourth.
            if ((questionList = userInfo.getQuestions()) != null && questionList.size() > 0) {
                for (int i = 0; i < questionList.size(); ++i) {
                    String question = (String) questionList.get(i);
                    if (i == 0) {
                        question1Input.setText(question);
                        answer1Input.setText(placeholderText);
                        selectedMap.put("key_questions" + 1, question);
                    } else if (i == 1) {
                        question2Input.setText(question);
                        answer2Input.setText(placeholderText);
                        selectedMap.put("key_questions" + 2, question);
                    } else {
                        question3Input.setText(question);
                        answer3Input.setText(placeholderText);
                        selectedMap.put("key_questions" + 3, question);
                    }
                }
                // All three rows are marked ready and confirm is enabled whenever at least one
                // question was saved, even when fewer than three were.
                question1Ready = true;
                question2Ready = true;
                question3Ready = true;
                confirmButton.setEnabled(true);
            }
        }

        answer1Input.setFilters(new InputFilter[]{new AnswerInputFilter(this)});
        answer2Input.setFilters(new InputFilter[]{new AnswerInputFilter(this)});
        answer3Input.setFilters(new InputFilter[]{new AnswerInputFilter(this)});
        answer1Input.addTextChangedListener(new Answer1Watcher(this));
        answer2Input.addTextChangedListener(new Answer2Watcher(this));
        answer3Input.addTextChangedListener(new Answer3Watcher(this));
        backButton.setOnClickListener(new QuestionsBackClickListener(this));
        backLayout.setOnClickListener(new QuestionsBackLayoutClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        question1Layout.setOnClickListener(new Question1ClickListener(this));
        question2Layout.setOnClickListener(new Question2ClickListener(this));
        question3Layout.setOnClickListener(new Question3ClickListener(this));
        // One dialog is built and reused; showQuestionDialog gives the adapter a fresh list before
        // each show.
        questionDialog = new CustomDialog(activity);
        questionDialog.setDialogTitle(ResourceUtil.getString("vivo_question_title"));
        ListView questionListView = (ListView) questionDialog
                .inflateContent("vivo_bind_questions_dialog_layout").findViewById(ResourceUtil.getResId("vivo_questions_list", "id"));
        questionAdapter = new QuestionAdapter();
        questionListView.setAdapter(questionAdapter);
        questionListView.setOnItemClickListener(new QuestionItemClickListener(this));
        if (userInfo != null) {
            // Loading is shown while the system questions are fetched; SysQuestionsCallback and
            // SysQuestionsParser both hold this page to handle the reply.
            showLoading();
            HashMap<String, String> urlParam = new HashMap<String, String>();
            urlParam.put("openid", userInfo.getAccountOpenId());
            urlParam.put("vivotoken", userInfo.getAccountToken());
            UrlParamUtils.fillGameParams(activity, packageName, urlParam);
            NetRequest.send(activity, 1, Constants.SYS_QUESTIONS_URL, urlParam, new SysQuestionsCallback(this), new SysQuestionsParser(this, activity));
        }
        LogUtil.debug("BindQuestionsActivity", "getSysQuestions() ---:" + questions);
    }

    /**
     * Returns true when questName equals the question in any row, checking every value in
     * selectedMap; questName must not be null, since equals is called on it.
     */
    final boolean containsQuestion(String questName) {
        boolean isCommon = false;
        for (Map.Entry ques : (Set<Map.Entry>) selectedMap.entrySet()) {
            ques.getKey();
            String eachQuest = (String) ques.getValue();
            if (questName.equals(eachQuest)) {
                isCommon = true;
            }
        }
        return isCommon;
    }

    /**
     * Builds a new LoadingDialog on each call and replaces the field, so dismissLoading only
     * closes the most recent one.
     */
    final void showLoading() {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        loadingDialog.show();
    }

    /**
     * Builds {"uuid", "questions": [{"num", "question", "answer"}]} from the rows that have a
     * question. num counts rows with a question, including rows whose placeholder answer is left
     * out: with questions only in rows 1 and 3, row 3 gets num 2, and if row 1 keeps its
     * placeholder, row 2 still gets num 2. Returns null if a JSONException is thrown.
     */
    final String buildAnswersJson() {
        String result = null;
        String uuid = SdkUtils.getUuid(userInfo);
        JSONObject rootObj = new JSONObject();
        JSONArray questionsArr = new JSONArray();
        selectedQuestions = new ArrayList();
        int num = 1;
        try {
            String question1 = (String) selectedMap.get("key_questions1");
            if (question1 != null) {
                selectedQuestions.add(question1);
                // Answers are trimmed first, so the placeholder with spaces around it still counts
                // as unchanged and is skipped.
                String answer1 = answer1Input.getEditableText().toString().trim();
                if (!placeholderText.equals(answer1)) {
                    JSONObject object1;
                    (object1 = new JSONObject()).put("num", 1);
                    object1.put("question", question1);
                    object1.put("answer", answer1);
                    questionsArr.put(object1);
                }

                ++num;
            }

            String question2;
            if ((question2 = (String) selectedMap.get("key_questions2")) != null) {
                selectedQuestions.add(question2);
                String answer2 = answer2Input.getEditableText().toString().trim();
                if (!placeholderText.equals(answer2)) {
                    JSONObject object1;
                    (object1 = new JSONObject()).put("num", num);
                    object1.put("question", question2);
                    object1.put("answer", answer2);
                    questionsArr.put(object1);
                }

                ++num;
            }

            String question3;
            if ((question3 = (String) selectedMap.get("key_questions3")) != null) {
                selectedQuestions.add(question3);
                String answer3 = answer3Input.getEditableText().toString().trim();
                if (!placeholderText.equals(answer3)) {
                    JSONObject object1;
                    (object1 = new JSONObject()).put("num", num);
                    object1.put("question", question3);
                    object1.put("answer", answer3);
                    questionsArr.put(object1);
                }
            }

            rootObj.put("uuid", uuid);
            rootObj.put("questions", questionsArr);
            result = rootObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * True when any of the three answer fields holds text that is neither empty nor the
     * placeholder. Unlike buildAnswersJson it does not trim, so the placeholder followed by a
     * space counts as changed here.
     */
    final boolean hasAnswerChanged() {
        String ansStr1 = answer1Input.getText().toString();
        String ansStr2 = answer2Input.getText().toString();
        String ansStr3 = answer3Input.getText().toString();
        if (TextUtils.isEmpty(ansStr1) || ansStr1.equals(placeholderText)) {
            if (!TextUtils.isEmpty(ansStr2) && !ansStr2.equals(placeholderText)) {
                return true;
            } else {
                return !TextUtils.isEmpty(ansStr3) && !ansStr3.equals(placeholderText);
            }
        } else {
            return true;
        }
    }

    /**
     * Enables confirm only when all three ready flags are set and all three rows have a non-empty
     * question in selectedMap; in every other case it disables it.
     */
    final void updateConfirmButton() {
        if (!question1Ready || !question2Ready || !question3Ready) {
            confirmButton.setEnabled(false);
        } else {
            String ques1 = (String) selectedMap.get("key_questions1");
            String ques2 = (String) selectedMap.get("key_questions2");
            String ques3 = (String) selectedMap.get("key_questions3");
            if (!TextUtils.isEmpty(ques1) && !TextUtils.isEmpty(ques2) && !TextUtils.isEmpty(ques3)) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        }
    }

    /**
     * Decides whether to submit. With saved questions, a row counts as unchanged only when its
     * question text equals the saved one at the same position, and a row with no saved counterpart
     * counts as changed. If no row changed, it submits only when hasAnswerChanged is true and
     * otherwise finishes with no request. With no saved questions it always submits, and with no
     * account it does nothing.
     */
    final void onConfirmClick() {
        if (userInfo != null) {
            boolean needSubmit = true;
            ArrayList questionList;
            if ((questionList = userInfo.getQuestions()) != null && questionList.size() > 0) {
                boolean quest0Changed = true;
                boolean quest1Changed = true;
                boolean quest2Changed = true;
                String quest = (String) questionList.get(0);
                String quesInput = question1Input.getText().toString();
                if (!TextUtils.isEmpty(quest) && !TextUtils.isEmpty(quesInput) && quest.equals(quesInput)) {
                    quest0Changed = false;
                }
                LogUtil.debug("BindQuestionsActivity","quest0: " + quest + " quesInput0: " + quesInput);
                quest = questionList.size() > 1 ? (String) questionList.get(1) : null;
                quesInput = question2Input.getText().toString();
                if (!TextUtils.isEmpty(quest) && !TextUtils.isEmpty(quesInput) && quest.equals(quesInput)) {
                    quest1Changed = false;
                }
                LogUtil.debug("BindQuestionsActivity","quest1: " + quest + " quesInput1: " + quesInput);

                quest = questionList.size() > 2 ? (String) questionList.get(2) : null;
                quesInput = question3Input.getText().toString();
                if (!TextUtils.isEmpty(quest) && !TextUtils.isEmpty(quesInput) && quest.equals(quesInput)) {
                    quest2Changed = false;
                }
                LogUtil.debug("BindQuestionsActivity","quest2: " + quest + " quesInput2: " + quesInput);
                LogUtil.debug("BindQuestionsActivity","quest0Change: " + quest0Changed + " quest1Change: " + quest1Changed +
                                " quest2Change: " + quest2Changed + " hasAnswerChange():" +
                                hasAnswerChanged());
                if (!quest0Changed && !quest1Changed && !quest2Changed) {
                    needSubmit = this.hasAnswerChanged();
                } else {
                    needSubmit = true;
                }
            }

            if (needSubmit) {
                showLoading();
                String jsonChange = buildAnswersJson();
                HashMap urlParam;
                (urlParam = new HashMap()).put("info", jsonChange);
                urlParam.put("openid", userInfo.getAccountOpenId());
                urlParam.put("vivotoken", userInfo.getAccountToken());
                // When the account holds a password, it goes out encrypted under pwd, with e set
                // to "1" beside it.
                String password = userInfo.getPassword();
                if (!TextUtils.isEmpty(password)) {
                    urlParam.put("pwd", EncryptUtils.encrypt(password));
                    urlParam.put("e", "1");
                }

                UrlParamUtils.fillGameParams(activity, packageName, urlParam);
                NetRequest.send(activity, 1, Constants.BIND_QUESTIONS_URL, urlParam, new AccountResultCallback(this), new BindQuestionsParser(this, activity));
            } else {
                this.finish();
            }
        }
    }

    /**
     * Filters the system list down to the questions not used in any row and shows the dialog only
     * if at least one is left; with every question taken, or none loaded, nothing opens.
     */
    final void showQuestionDialog() {
        LogUtil.debug("BindQuestionsActivity", "showQuesDiaglog(),-------: " + questions);
        if (questions != null && questions.size() > 0) {
            unansweredQuestions = new ArrayList();

            for (int i = 0; i < questions.size(); ++i) {
                String question = (String) questions.get(i);
                if (!containsQuestion(question)) {
                    unansweredQuestions.add(question);
                }
            }

            LogUtil.debug("BindQuestionsActivity", "showQuesDiaglog(),-------mShowQuestionList: " + unansweredQuestions);
            if (unansweredQuestions != null && unansweredQuestions.size() > 0) {
                questionAdapter.setQuestions(unansweredQuestions);
                questionDialog.show();
            }
        }
    }

    /**
     * Skips the dismiss once the activity is finishing, and does nothing if showLoading was never
     * called.
     */
    final void dismissLoading() {
        if (loadingDialog != null && !activity.isFinishing()) {
            loadingDialog.dismiss();
        }

    }

}
