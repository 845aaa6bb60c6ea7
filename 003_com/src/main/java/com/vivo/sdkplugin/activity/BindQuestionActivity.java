/*
 * Lets the user review the account's three security questions, replace any of them with a system
 * or custom question, and submit the new answers. On creation it fills the three rows from the
 * account manager's stored questions, shows each old answer as a dot mask, and marks every loaded
 * slot as passed and unchanged. Tapping a row either posts what=0 to a worker-thread
 * QuestionHandler when no system list is held yet, or posts what=36 to the UI handler to open the
 * selection dialog. Submitting goes through checkChangesAndSubmit, then submitQuestions, which
 * validates each slot and posts what=1 to the worker; commitQuestions then sends buildInfoJson's
 * payload over HTTP. The slot map, the six pass flags, the three unchanged flags and errorShown
 * are shared state, mutated both here and by the static helpers, which take the activity as an
 * argument.
 */
package com.vivo.sdkplugin.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the key listener of the progress dialog, so Back can stop the worker, and as the click
 * listener of the three question rows.
 */
public class BindQuestionActivity  extends VivoBaseActvitiy implements OnKeyListener, OnClickListener{

    /**
     * Clickable rows; onClick tells them apart by view id to pick which slot the selection dialog
     * will edit.
     */
    private LinearLayout question1Layout;
    private LinearLayout question2Layout;
    private LinearLayout question3Layout;

    /**
     * Container of each slot's custom-question field; submitQuestions validates the custom text
     * only while this is not GONE.
     */
    LinearLayout question1InputCustomLayout;
    LinearLayout question2InputCustomLayout;
    LinearLayout question3InputCustomLayout;
    /**
     * Shows the question chosen for each slot; a text watcher is attached to each in onCreate.
     */
    TextView question1Input;
    TextView question2Input;
    TextView question3Input;
    EditText question1InputCustom;
    EditText question2InputCustom;
    EditText question3InputCustom;
    /**
     * Answer fields; a loaded slot starts with passwordMask here, shown through a password
     * transformation.
     */
    EditText answer1Input;
    EditText answer2Input;
    EditText answer3Input;

	/**
	 * Icon passed to setError; its bounds are set in onCreate because setError draws a drawable at
	 * its own bounds.
	 */
	private Drawable errorIcon = null;
	private Drawable passIcon = null;
    private Resources resources = null;
	
	// 线程模式
	private HandlerThread questionThread = null;
	/**
	 * Bound to questionThread's looper, so the messages it receives run off the UI thread.
	 */
	private QuestionHandler questionHandler = null;
	Handler uiHandler = null;
	
	// question
    JSONArray sysQuestionArray;
    /**
     * Rebuilt by buildInfoJson: new JSONObjects for changed slots, plain stored question strings
     * for unchanged ones.
     */
    JSONArray commitQuestionArray;
    // question按钮点击，选择要修改的问题
    int selectedQuestionIndex = 0;
    // 问题选择结果包含“选择自定义问题”选项
    ArrayList selectableQuestions;
    /**
     * Slot keys "key_questions1" to "key_questions3" mapped to the shown question, or to the
     * custom label for a custom slot; fewer than three entries blocks submission.
     */
    HashMap questionMap;
    
    /**
     * The submit button is enabled only while all six of these flags are true.
     */
    boolean question1Passed = false;
    boolean question2Passed = false;
    boolean question3Passed = false;
    boolean answer1Passed = false;
    boolean answer2Passed = false;
    boolean answer3Passed = false;
    /**
     * Set true after loading; only the markQuestionNChanged helpers clear them, and a cleared slot
     * is sent as a modified question by buildInfoJson.
     */
    boolean question1Unchanged = false;
    boolean question2Unchanged = false;
    boolean question3Unchanged = false;
    boolean answersLoaded = false;

    // 旧答案以掩码显示
    private String passwordMask = "........";

    int lastQuestionIndex = -1;
    int questionCount=0;

    /**
     * Gates the empty-field messages in checkFormat2; it starts true, and disableErrorShown and
     * checkCustomLayout set it false with nothing here setting it back.
     */
    boolean errorShown = true;
    String pendingAccountName;
    String pendingAccountId;
    String pendingToken;
    
    /**
     * Source of the stored questions, uuid, account id, password and token used when loading and
     * submitting.
     */
    BBKAccountManager  accountManager;
    // 问题选择对话框中“自定义问题”选项的文字串
    String customQuestionLabel;
    
	private Button titleLeftButton;
	private Button titleRightButton;
	/**
	 * Context for the name-based resource lookups below.
	 */
	private Context context = this;
	private LinearLayout titleRightLayout;
	/**
	 * Stored questions by position, allocated only when the stored count is above zero;
	 * checkChangesAndSubmit reads indexes 0 to 2 from it.
	 */
	String[] questions;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens, although answer fields are
		// editable.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(MResource.getIdByName(context, "layout", "bind_question"));
		
		// 绑定布局文件
		titleLeftButton = (Button) findViewById(MResource.getIdByName(getApplication(),
				"id", "titleLeftBtn"));
		titleRightLayout = (LinearLayout) findViewById(MResource.getIdByName(getApplication(),
				"id", "titleRightBtn_layout"));
		titleRightButton = (Button) findViewById(MResource.getIdByName(getApplication(),
				"id", "titleRightBtn"));
		// Submit stays disabled until updateSubmitState finds all six flags true.
		titleRightButton.setEnabled(false);
		
		question1Layout = (LinearLayout) findViewById(getViewId("question1_layout"));
		question2Layout = (LinearLayout) findViewById(getViewId("question2_layout"));
		question3Layout = (LinearLayout) findViewById(getViewId("question3_layout"));

		question1InputCustomLayout = (LinearLayout) findViewById(getViewId("question1_input_custom_layout"));
		question2InputCustomLayout = (LinearLayout) findViewById(getViewId("question2_input_custom_layout"));
		question3InputCustomLayout = (LinearLayout) findViewById(getViewId("question3_input_custom_layout"));

		question1Input = (TextView) findViewById(getViewId("question1_input"));
		question2Input = (TextView) findViewById(getViewId("question2_input"));
		question3Input = (TextView) findViewById(getViewId("question3_input"));
		question1InputCustom = (EditText)findViewById(getViewId("question1_input_custom"));
		question2InputCustom = (EditText)findViewById(getViewId("question2_input_custom"));
		question3InputCustom = (EditText)findViewById(getViewId("question3_input_custom"));

		answer1Input = (EditText) findViewById(getViewId("answer1_input"));
		answer2Input = (EditText) findViewById(getViewId("answer2_input"));
		answer3Input = (EditText) findViewById(getViewId("answer3_input"));

        resources = this.getResources();

		// 准备绘图
		errorIcon = resources.getDrawable(getDrawableId("indicator_input_error"));
		errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());
        passIcon = resources.getDrawable(getDrawableId("indicator_input_pass"));
        passIcon.setBounds(0, 0, passIcon.getIntrinsicWidth(), passIcon.getIntrinsicHeight());
		
		//监听
        titleRightLayout.setOnClickListener(new FinishClickListener(this));
		titleLeftButton.setOnClickListener(new TitleLeftClickListener(this));
		titleRightButton.setOnClickListener(new QuestionSubmitClickListener(this));
		question1Layout.setOnClickListener(this);
		question2Layout.setOnClickListener(this);
		question3Layout.setOnClickListener(this);
		
        answer1Input.addTextChangedListener(new Answer1TextWatcher(this));
        answer2Input.addTextChangedListener(new Answer2TextWatcher(this));
        answer3Input.addTextChangedListener(new Answer3TextWatcher(this));

        question1Input.addTextChangedListener(new Question1TextWatcher(this));
        question2Input.addTextChangedListener(new Question2TextWatcher(this));
        question3Input.addTextChangedListener(new Question3TextWatcher(this));

        question1InputCustom.addTextChangedListener(new BindQuestionCustom1Watcher(this));
        question2InputCustom.addTextChangedListener(new BindQuestionCustom2Watcher(this));
        question3InputCustom.addTextChangedListener(new BindQuestionCustom3Watcher(this));
		// Must exist before loadQuestions, which reads the stored questions through it and fills
		// questionMap.
		accountManager = new BBKAccountManager(this);
        questionMap = new HashMap();
        customQuestionLabel = getResources().getString(getStringId("vivo_custom_question"));

        // Runs last so the flags it sets, including the unchanged flags set after its loop,
        // override whatever the watchers do to them while the text is filled in.
        loadQuestions();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	
    /**
     * True when any answer is non-empty and not exactly the mask; e.g. answers "........", "" and
     * "" give false, while changing the second to "blue" gives true. Text is compared untrimmed.
     */
    final boolean hasAnswerChange2() {
        String answer1 = answer1Input.getText().toString();
        String answer2 = answer2Input.getText().toString();
        String answer3 = answer3Input.getText().toString();
        if (!TextUtils.isEmpty(answer1) && !answer1.equals(passwordMask)
                || !TextUtils.isEmpty(answer2) && !answer2.equals(passwordMask)
                || !TextUtils.isEmpty(answer3) && !answer3.equals(passwordMask) ) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * Logs each failing flag for diagnosis, then enables the submit button only when all six flags
     * pass and returns that same result.
     */
    final boolean updateSubmitState() {
        boolean submitEnabled = false;

        if (!question1Passed) {
            Log.d("BindQuestionActivityLog","question1UnPassed");
        }
        if (!question2Passed) {
            Log.d("BindQuestionActivityLog","question2UnPassed");
        }
        if (!question3Passed) {
            Log.d("BindQuestionActivityLog","question3UnPassed");
        }
        if (!answer1Passed) {
            Log.d("BindQuestionActivityLog","answer1UnPassed");
        }
        if (!answer2Passed) {
            Log.d("BindQuestionActivityLog","answer2UnPassed");
        }
        if (!answer3Passed) {
            Log.d("BindQuestionActivityLog","answer3UnPassed");
        }

        if (question1Passed && question2Passed && question3Passed
        		&& answer1Passed && answer2Passed &&answer3Passed) {
            submitEnabled = true;
            titleRightButton.setEnabled(true);
        } else {
        	titleRightButton.setEnabled(false);
        }

        return submitEnabled;
    }
	
	/**
	 * Re-validates only the slots present in questionMap; absent slots keep their previous flags,
	 * and the size check below still blocks submission with fewer than three.
	 */
	final void submitQuestions() {
		String question1 = (String) questionMap.get("key_questions1");
		Log.d("BindQuestionActivityLog", "question1="+question1);
        if (question1 != null) {
        	Log.d("BindQuestionActivityLog","question1_input_custom_layout.getVisibility()="+question1InputCustomLayout.getVisibility());
            // A visible custom field means the slot holds a user-written question, so its text
            // must pass both the format rules and the duplicate check.
            if (question1InputCustomLayout.getVisibility() != View.GONE) {
                // 检查question1Input
                question1Passed = checkFormat2(question1InputCustom,1) && !checkDuplicate("key_questions1", question1InputCustom);

                // An untouched masked answer passes: "........" counts 8 and '.' is 0x2E, inside
                // the 0x20 to 0x40 range checkFormat2 accepts.
                answer1Passed = checkFormat2(answer1Input,0);
            } else {
                // A system question was picked from a list that already left out duplicates, so
                // only its answer needs checking.
                question1Passed = true;
                answer1Passed = checkFormat2(answer1Input,0);
            }
        }

        String question2 = (String) questionMap.get("key_questions2");
        Log.d("BindQuestionActivityLog", "question2="+question2);
        if (question2 != null) {
            if (question2InputCustomLayout.getVisibility() != View.GONE) {
                question2Passed = checkFormat2(question2InputCustom, 1) && !checkDuplicate("key_questions2", question2InputCustom);
                answer2Passed= checkFormat2(answer2Input,0);
            } else {
                question2Passed = true;
                answer2Passed = checkFormat2(answer2Input,0);
            }
        }

        String question3 = (String) questionMap.get("key_questions3");
        Log.d("BindQuestionActivityLog", "question3="+question3);
        if (question3 != null) {
            if (question3InputCustomLayout.getVisibility() != View.GONE) {
                question3Passed = checkFormat2(question3InputCustom, 1) && !checkDuplicate("key_questions3", question3InputCustom);
                answer3Passed= checkFormat2(answer3Input,0);
            } else {
                question3Passed = true;
                answer3Passed = checkFormat2(answer3Input,0);
            }
        }

        // Validation above still ran, so the fields show their errors even when this dialog stops
        // the submit.
        if (questionMap.size() < 3) {
            showDialogSafely(DIALOG_EDIT_ALL);
            return;
        }

        Log.d("BindQuestionActivityLog", "question1Passed="
          + question1Passed + ", question2Passed=" + question2Passed + ", question3Passed=" + question3Passed  );
        // Re-derives the button state from the freshly computed flags and stops before any network
        // work when a flag fails.
        boolean enabled = updateSubmitState();
        if (!enabled) {
            return;
        }

		
		// Reuses the worker thread if onClick already started one.
		if(questionThread == null){
			questionThread = new HandlerThread("com.evmerel.BIND_QUESTION");
			questionThread.start();
			questionHandler = new QuestionHandler(this, questionThread.getLooper());	
		}
		if(uiHandler == null){
			uiHandler = new BindQuestionHandler(this);
		}
        int connectionType = NetworkUtilities.getConnectionType(this);
        // 0 表示没有网络连接
        if (connectionType == 0) {
            this.showDialogSafely(DIALOG_NO_NETWORK);
        } else {
            // The progress dialog stays until dismissProgressDialog or the Back key in onKey
            // closes it.
            this.showDialogSafely(DIALOG_PROGRESS);
            // Posts what=1 to the worker handler; onClick posts what=0 to the same handler.
            questionHandler.sendEmptyMessage(1);
        }
	}

    /**
     * Reads the stored question count, then fetches questions 1-based (i+1) into slots by index: 0
     * to slot 1, 1 to slot 2, every later index to slot 3, so with more than three stored the last
     * one wins slot 3. A count of zero leaves questions null, questionMap empty and all flags
     * false.
     */
    private void loadQuestions() {

        Log.d("BindQuestionActivityLog","setQuestions()");

        int i = 0;
        int num = accountManager.getQuestionNum(accountManager.getQuesTion());
        if (num > 0) {
            questions = new String[num];
        }
        while (i < num) {
            String question = accountManager.getQuestion(i+1, accountManager.getQuesTion());
            questions[i] = question;
            Log.d("BindQuestionActivityLog","i="+i+", question="+question);
            if (i == 0) {
                question1Input.setText(question);
                // 掩盖旧answer
                answer1Input.setText(passwordMask);
                answer1Input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // A loaded question and its hidden answer count as valid, so an unedited screen
                // can enable submit.
                question1Passed = true;
                answer1Passed = true;
                questionMap.put("key_questions1",question);
            } else if (i == 1) {
                question2Input.setText(question);
                answer2Input.setText(passwordMask);
                answer2Input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                question2Passed = true;
                answer2Passed = true;
                questionMap.put("key_questions2",question);
            } else {
                question3Input.setText(question);
                answer3Input.setText(passwordMask);
                answer3Input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                question3Passed = true;
                answer3Passed = true;
                questionMap.put("key_questions3",question);
            }
            i++;
        }

        // Marked after the loop so a fresh screen reports no changed questions, whatever the
        // watchers did during loading.
        question1Unchanged = true;
        question2Unchanged = true;
        question3Unchanged = true;
    }
	
    /**
     * Builds {"uuid":..., "questions":[...]} where "questions" holds only slots whose unchanged
     * flag was cleared, each as {num, question, answer}; returns null if JSON building throws.
     */
    final String buildInfoJson() {

        String info = null;
        String uuid = accountManager.getUuid();
        // A null or empty uuid falls back to the account id.
        if(uuid == null | uuid == "" | TextUtils.isEmpty(uuid)){
            uuid = accountManager.getAccountId();
        }
        JSONObject resultInfo = new JSONObject();
        commitQuestionArray = new JSONArray();

        JSONArray modifyQuestionArray = new JSONArray();
        // Counts only slots present in questionMap, so numbering closes gaps: with slot 1 missing,
        // slot 2 is sent as num 1.
        int num = 1;
        try {
            String question1 = (String) questionMap.get("key_questions1");
            if (question1 != null) {
                // A slot showing the custom label sends the trimmed custom text as its question.
                if (question1.equals(getString(getStringId("vivo_custom_question")))) {
                    question1 = question1InputCustom.getEditableText().toString().trim();
                }

                String answer1 = answer1Input.getEditableText().toString().trim();

                JSONObject modifyQuestion1 = new JSONObject();
                modifyQuestion1.put("num", num);
                modifyQuestion1.put("question", question1);
                modifyQuestion1.put("answer", answer1);

                // With only slot 2 changed, "questions" becomes
                // [{"num":2,"question":...,"answer":...}] while commitQuestionArray also gets the
                // stored strings of questions 1 and 3.
                if (!question1Unchanged) {
                    modifyQuestionArray.put(modifyQuestion1);
                    commitQuestionArray.put(modifyQuestion1);

                } else {
                    // Looks up the stored question by the same running num, which lines up with
                    // loadQuestions' positions when all earlier slots are present.
                    String oldQuestion1 = accountManager.getQuestion(num, accountManager.getQuesTion());
                    commitQuestionArray.put(oldQuestion1);
                }
                num++;
            }

            String question2 = (String) questionMap.get("key_questions2");
            if (question2 != null) {
                if (question2.equals(getString(getStringId("vivo_custom_question")))) {
                    question2 = question2InputCustom.getEditableText().toString().trim();
                }

                String answer2 = answer2Input.getEditableText().toString().trim();

                JSONObject modifyQuestion2 = new JSONObject();
                modifyQuestion2.put("num", num);
                modifyQuestion2.put("question", question2);
                modifyQuestion2.put("answer", answer2);
                if (!question2Unchanged) {
                    modifyQuestionArray.put(modifyQuestion2);
                    commitQuestionArray.put(modifyQuestion2);
                } else {
                    String oldQuestion2 = accountManager.getQuestion(num, accountManager.getQuesTion());
                    commitQuestionArray.put(oldQuestion2);

                }
                num++;
            }

            String question3 = (String) questionMap.get("key_questions3");
            if (question3 != null) {
                if (question3.equals(getString(getStringId("vivo_custom_question")))) {
                    question3 = question3InputCustom.getEditableText().toString().trim();
                }

                String answer3 = answer3Input.getEditableText().toString().trim();

                JSONObject modifyQuestion3 = new JSONObject();
                modifyQuestion3.put("num", num);
                modifyQuestion3.put("question", question3);
                modifyQuestion3.put("answer", answer3);
                if (!question3Unchanged) {
                    modifyQuestionArray.put(modifyQuestion3);
                    commitQuestionArray.put(modifyQuestion3);
                } else {
                    String oldQuestion3 = accountManager.getQuestion(num, accountManager.getQuesTion());
                    commitQuestionArray.put(oldQuestion3);
                }

            }

            resultInfo.put("uuid", uuid);
            resultInfo.put("questions", modifyQuestionArray);
            info = resultInfo.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;

    }

	/**
	 * Ids for showDialog; 100 is built by DialogUtil instead of here.
	 */
	static final int DIALOG_PROGRESS = 0;
	static final int DIALOG_SELECT_QUESTION = 1;
    static final int DIALOG_REPEAT_QUESTION_ERROR = 2;
    static final int DIALOG_EDIT_ALL = 3;
	static final int DIALOG_NO_NETWORK = 100;


	
	@Override
    public Dialog onCreateDialog(int id, Bundle bundle) {
        AlertDialog dialog = null;
        VivoProgressDialog pDialog = null;
        Builder builder = new Builder(this);
        Log.d("BindQuestionActivityLog", "onCreateDialog, id="+id );
        switch (id) {
        	case DIALOG_PROGRESS:
                // Registers this activity as key listener so Back on the progress dialog goes to
                // onKey and stops the worker.
                pDialog = new VivoProgressDialog(this, getString(MResource.getIdByName(getApplication(), "string", "vivo_loading_string")));
                pDialog.setOnKeyListener(this);
                return pDialog;
                
            case DIALOG_SELECT_QUESTION:
                builder.setTitle(getStringId("vivo_question_title"));
                builder.setOnKeyListener(new ExitKeyListener(this));

                // Lists each system question not already used by any slot (keyQuestion null checks
                // all three), then the custom option; with list [A,B,C,D] and slots {A,C,X} it
                // shows [B,D,custom].
                selectableQuestions = new ArrayList();
                int i = 0;
                //加载除自定义问题外其他显示的内容
                try {
                    while(i < sysQuestionArray.length()) {
                        JSONObject temp = sysQuestionArray.getJSONObject(i);
                        String question = temp.getString("question");
                        if (!isQuestionDuplicated(null, question)) {
                        	selectableQuestions.add(question);
                        }
                        i++;
                    }
                    //加载自定义问题
                    selectableQuestions.add(getString(getStringId("vivo_custom_question")));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The same array goes to the listener, so a checked index maps straight back to
                // its question text.
                String[] questionsList = (String[]) selectableQuestions.toArray(new String[selectableQuestions.size()]);
                builder.setMultiChoiceItems(questionsList, null, new QuestionChoiceListener(this, questionsList));
                dialog = builder.create();
                dialog.show();
                break;

            case DIALOG_REPEAT_QUESTION_ERROR:
                builder.setTitle(getStringId("vivo_question_repeat_error"));
                builder.setMessage(getStringId("vivo_question_repeat_intr"));
                // Offers to reselect or cancel after a question repeated another slot.
                builder.setPositiveButton(getStringId("vivo_question_reselect"), new ReselectClickListener(this));
                builder.setNegativeButton(getStringId("vivo_cancle"), new DialogDismissClickListener(this));

                builder.setOnKeyListener(new RepeatErrorKeyListener(this));

                dialog = builder.create();
                dialog.show();
                break;

            case DIALOG_EDIT_ALL:
                // Shown by submitQuestions when fewer than three slots are filled.
                builder.setTitle(getStringId("vivo_cue"));
                builder.setMessage(getStringId("vivo_msg_edit_all_question"));
                builder.setPositiveButton(getStringId("vivo_ok_label"), new OkClickListener(this));
                builder.setOnKeyListener(new EditAllKeyListener(this));
                dialog = builder.create();
                dialog.show();
                break;
                
			case DIALOG_NO_NETWORK:
				// Creates the shared no-network dialog through DialogUtil; nothing is returned to
				// showDialog for this id.
				DialogUtil util = new DialogUtil(this, this);
				util.createDialog(DIALOG_NO_NETWORK);
				break;
                
        	default:
            	Log.d("BindQuestionActivityLog", "Unsupport type" );
        }
        return super.onCreateDialog(id, bundle);
    }
	
	
	
	/**
	 * Type 0 checks an answer and type 1 a question, with distinct error texts; any other type
	 * leaves result 0 and passes. The trimmed text must be non-empty, at most 24 length units, and
	 * use only the listed character ranges; returns true only when no error was found.
	 */
	private boolean checkFormat2(EditText input, int type) {
        final int ERROR_EMPTY_ANSWER = 1;
        final int ERROR_NULL_QUESTION = 2;
        final int ERROR_ANSWER_FORMAT = 3;
        final int ERROR_QUESTION_FORMAT = 4;

        int result = 0;
        String strInput = input.getEditableText().toString().trim();
        // 输入信息为null
        int length = 0;
        if (strInput != null) {
            int bufferLen = strInput.length();

            // 单字节字符计1，多字节字符计2
            for (int i = 0; i < bufferLen; i++) {
                String tempStr = String.valueOf(strInput.charAt(i));
                byte[] temp = tempStr.getBytes();

                if (temp.length == 1) {
                    length++;
                } else {
                    length += 2;
                }
            }
        }
        // Empty after trimming; which error applies depends on type.
        if (length==0) {
            if (type == 0) {
                result = ERROR_EMPTY_ANSWER;
            } else if (type == 1) {
                result = ERROR_NULL_QUESTION;
            }
            

            
        // 输入信息超过限制长度
        } else if ((length <= 0) || (length > 24)) {
            if (type == 0) {
                result = ERROR_ANSWER_FORMAT;
            }else if(type == 1) {
            	result = ERROR_QUESTION_FORMAT;
            }


        // 输入信息不为null并且长度合法
        } else {
            // 问题限制为汉字、数字、字母和空格等
            boolean checkRes = true;

            for (int i = 0; i < strInput.length(); i++) {
                char c = strInput.charAt(i);
                int cInt = (int)c;
                Log.d("testChar", "c="+c+", cnum="+cInt);
                // Accepts ASCII letters and digits, underscore, 0x20 to 0x40 (space, digits, most
                // ASCII punctuation and @), common CJK ideographs, fullwidth forms, CJK
                // punctuation and general punctuation; e.g. "my pet!" passes but "a~b" fails since
                // '~' is 0x7E.
                if ((c >= 'a' && c <= 'z') 
                	|| (c >= '0' && c <= '9') 
                	|| (c >= 'A' && c <= 'Z') 
                    || c == '_' 
                    || (c >= 0x4e00 && c <= 0x9f9f)     //汉字块
                    || (c >= 0x20   && c <= 0x40)       //半角标点块
                    || (c >= 0xff01 && c <= 0xff51)     //全角标点块
                    || (c >= 0x3000 && c <= 0x301f)     //CJK标点符号
                    || (c >= 0x2010 && c <= 0x201f)     //常用标点
                ){

                } else {
                    checkRes = false;
                }
            }

            if (!checkRes) {
                if (type == 0) {
                    result = ERROR_ANSWER_FORMAT;
                }else if(type == 1) {
                	result = ERROR_QUESTION_FORMAT;
                }
            }
        }


        Log.d("BindQuestionActivityLog", "checkFormat(),checkResult="+result);
        switch (result) {
            case 0:
                // Passing clears any earlier error on the field.
                input.setError(null, null);
                break;
            case ERROR_EMPTY_ANSWER:
				// With errorShown false an empty answer keeps whatever error the field already
				// shows, while an empty question below clears it.
				if (errorShown) {
					errorShown = true;
					input.setError(resources
							.getString(getStringId("vivo_answer_empty_wrong")),
							errorIcon);
				}
                break;
            case ERROR_NULL_QUESTION:
            	if (errorShown) {
					errorShown = true;
					input.setError(resources
							.getString(getStringId("vivo_custom_question_empty_wrong")),
							errorIcon);
				}else{
					input.setError(null, null);
				}
                break;
            // Format errors are shown regardless of errorShown.
            case ERROR_ANSWER_FORMAT:
            	input.setError( resources.getString(getStringId("vivo_answer_format_wrong")),
						errorIcon);
                break;
            case ERROR_QUESTION_FORMAT:
            	input.setError( resources.getString(getStringId("vivo_custom_question_format_wrong")),
						errorIcon);
                break;
            default:
            	Log.e("BindQuestionActivityLog", "Unsupport type" );
                break;
        }


        if (result == 0) {
            return true;
        } else {
            return false;
        }
    }
	
	   /**
	    * Compares the trimmed custom text with every slot value except the slot's own key; e.g.
	    * slot 3 text "A" against {key_questions1:"A"} is a duplicate. Sets or clears the field's
	    * error to match and returns whether a duplicate exists.
	    */
	   private boolean checkDuplicate(String keyQuestion, EditText input) {
	        boolean exist = false;
	        String question = input.getEditableText().toString().trim();

	        Iterator iter = questionMap.entrySet().iterator();
	        Map.Entry entry;
	        while (iter.hasNext()) {
	            entry = (Map.Entry)iter.next();
	            String key = (String)entry.getKey();
	            String val = (String)entry.getValue();
	            if (!keyQuestion.equals(key) && question.equals(val)) {
	                exist = true;
	            }
	        }
	        Log.d("BindQuestionActivityLog", "checkExist,exist="+exist);
	        if (exist) {
	            input.setError(resources.getString(getStringId("vivo_question_reedit_error")), errorIcon);
	        } else {
	            input.setError(null, null);
	        }
	        return exist;
	    }

	    /**
	     * Like checkDuplicate but on a plain string with no UI side effects; a null keyQuestion
	     * checks all slots, and the custom label is never a duplicate so it can fill several
	     * slots.
	     */
	    private boolean isQuestionDuplicated(String keyQuestion, String question) {
	        boolean exist = false;

	        if (customQuestionLabel.equals(question)) {
	            return false;
	        }

	        Iterator iter = questionMap.entrySet().iterator();
	        Map.Entry entry;

	        while (iter.hasNext()) {
	            entry = (Map.Entry)iter.next();
	            String key = (String)entry.getKey();
	            String val = (String)entry.getValue();

	            if ((keyQuestion == null || !keyQuestion.equals(key)) && question.equals(val)) {
	                exist = true;
	            }
	        }

	        return exist;
	    }

    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                break;
            default:
            	Log.e("BindQuestionActivityLog", "Unsupport type" );
                break;
        }
    }
	
	/**
	 * Records which row was tapped in selectedQuestionIndex; a view that is none of the three rows
	 * leaves the index unchanged.
	 */
	public void onClick(View view){
		Log.d("BindQuestionActivityLog", "sysQestionArray="+sysQuestionArray);
		if(uiHandler == null){
			//初始化UI执行线程
			uiHandler = new BindQuestionHandler(this);
		}
		if(view.getId() == getViewId("question1_layout")){
			selectedQuestionIndex = 1;
		}else if(view.getId() == getViewId("question2_layout")){
			selectedQuestionIndex = 2;
		}else if(view.getId() == getViewId("question3_layout")){
			selectedQuestionIndex = 3;
		}
		// Without a system list it first fetches one (what=0) behind the progress dialog, or shows
		// the no-network dialog when connection type is 0.
		if(sysQuestionArray == null || sysQuestionArray.length() == 0 ){
			if(questionThread == null){
				questionThread = new HandlerThread("com.evmerel.GET_QUESTION");
				questionThread.start();
				questionHandler = new QuestionHandler(this, questionThread.getLooper());
			}
			if(uiHandler == null){
				uiHandler = new BindQuestionHandler(this);
			}
	        int connectionType = NetworkUtilities.getConnectionType(this);
	        // 0 表示没有网络连接
	        if (connectionType == 0) {
	            this.showDialogSafely(DIALOG_NO_NETWORK);
	        } else {
	            this.showDialogSafely(DIALOG_PROGRESS);
	            questionHandler.sendEmptyMessage(0);
	        }
		}else{
			// 已有系统问题列表，直接弹出问题选择对话框
			Message msg = uiHandler.obtainMessage();
			// what=36 asks the UI handler to open the selection dialog with the list already held.
			msg.what = 36;
			uiHandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * Back on the progress dialog quits and drops the worker thread, so no queued request keeps
	 * running, and consumes the key; other keys are left to the dialog.
	 */
	public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Log.d("BindQuestionActivityLog", "onKey,keyCode="+keyCode);
			if(questionThread != null ){
				questionThread.quit();
				questionThread = null;
			}
			dismissProgressDialog(this, DIALOG_PROGRESS);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Skips showDialog while the activity is finishing, when no dialog should be attached to its
	 * window.
	 */
	private void showDialogSafely(int id){
		if(!this.isFinishing()){
			showDialog(id);
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(questionThread != null){
			questionThread.quit();
			questionThread = null;
		}
	}

	/**
	 * Resource ids are resolved by name at run time through MResource rather than from compiled
	 * constants.
	 */
	private int getDrawableId(String name) {
		return MResource.getIdByName(context, "drawable", name);
	}

	final int getStringId(String name) {
		return MResource.getIdByName(context, "string", name);
	}

	private int getViewId(String name) {
		return MResource.getIdByName(context, "id", name);
	}

	// 以下静态方法供本包中的 Handler 和监听器调用

	// 请求系统问题列表
	static Map requestSysQuestions(BindQuestionActivity activity) {
		HttpConnect connect = new HttpConnect(activity, null, null);
		connect.connect(Contants.ACCOUNT_GET_QUESTION_URL, null, null, 1, 1, null,
				new GetQuestionCallback(activity));
		return null;
	}

	// 提交密保问题
	static Map commitQuestions(BindQuestionActivity activity) {
		String info = activity.buildInfoJson();
		HashMap params = new HashMap();
		params.put("info", info);
		String password = activity.accountManager.getPassword();
		if (TextUtils.isEmpty(password)) {
			params.put("tk", activity.accountManager.getToken());
		} else {
			String md5Password = MD5.encode32(activity.accountManager.getPassword());
			params.put("pwd", md5Password);
			params.put("e", "1");
		}
		HttpConnect connect = new HttpConnect(activity, null, null);
		Log.i("BindQuestionActivityLog", "commitQuestionsContants.ACCOUNT_COMMIT_ANSWER_URL");
		connect.connect(Contants.ACCOUNT_COMMIT_ANSWER_URL, null, params, 1, 1, null,
				new CommitAnswerCallback(activity));
		return null;
	}

	/**
	 * Always dismisses DIALOG_PROGRESS whatever id is passed; dismissDialog throws
	 * IllegalArgumentException when that dialog was never shown, which is caught and logged.
	 */
	static void dismissProgressDialog(BindQuestionActivity activity, int id) {
		try {
			activity.dismissDialog(DIALOG_PROGRESS);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lets the package's handlers and listeners open a dialog with the finishing check applied.
	 */
	static void requestDialog(BindQuestionActivity activity, int id) {
		activity.showDialogSafely(id);
	}

	// 问题和答案都未修改时直接关闭，否则校验并提交
	static void checkChangesAndSubmit(BindQuestionActivity activity) {
		try {
			String oldQuestion1 = activity.questions[0];
			String inputQuestion1 = activity.question1Input.getText().toString();
			boolean question1Changed;
			if (!TextUtils.isEmpty(oldQuestion1) && !TextUtils.isEmpty(inputQuestion1) && oldQuestion1.equals(inputQuestion1)) {
				question1Changed = false;
			} else {
				question1Changed = true;
			}
			VivoLog.e("BindQuestionActivityLog", "quest0: " + oldQuestion1 + " quesInput0: " + inputQuestion1);

			String oldQuestion2 = activity.questions[1];
			String inputQuestion2 = activity.question2Input.getText().toString();
			boolean question2Changed;
			if (!TextUtils.isEmpty(oldQuestion2) && !TextUtils.isEmpty(inputQuestion2) && oldQuestion2.equals(inputQuestion2)) {
				question2Changed = false;
			} else {
				question2Changed = true;
			}
			VivoLog.e("BindQuestionActivityLog", "quest1: " + oldQuestion2 + " quesInput1: " + inputQuestion2);

			String oldQuestion3 = activity.questions[2];
			String inputQuestion3 = activity.question3Input.getText().toString();
			boolean question3Changed;
			if (!TextUtils.isEmpty(oldQuestion3) && !TextUtils.isEmpty(inputQuestion3) && oldQuestion3.equals(inputQuestion3)) {
				question3Changed = false;
			} else {
				question3Changed = true;
			}
			VivoLog.e("BindQuestionActivityLog", "quest2: " + oldQuestion3 + " quesInput2: " + inputQuestion3);

			VivoLog.e("BindQuestionActivityLog", "quest0Change: " + question1Changed + " quest1Change: " + question2Changed
					+ " quest2Change: " + question3Changed + " hasAnswerChange():" + activity.hasAnswerChange2());
			if (!question1Changed && !question2Changed && !question3Changed && !activity.hasAnswerChange2()) {
				activity.finish();
				return;
			}
			activity.submitQuestions();
		} catch (Exception e) {
			activity.submitQuestions();
		}
	}

	/**
	 * The boolean argument is ignored: it always marks slot 1 as changed, and only loadQuestions
	 * sets it back.
	 */
	static void markQuestion1Changed(BindQuestionActivity activity, boolean unchanged) {
		activity.question1Unchanged = false;
	}

	/**
	 * The type argument is ignored; the answer rules (type 0) always apply.
	 */
	static boolean checkAnswerFormat(BindQuestionActivity activity, EditText input, int type) {
		return activity.checkFormat2(input, 0);
	}

	static void markQuestion2Changed(BindQuestionActivity activity, boolean unchanged) {
		activity.question2Unchanged = false;
	}

	static void markQuestion3Changed(BindQuestionActivity activity, boolean unchanged) {
		activity.question3Unchanged = false;
	}

	// 校验正在显示的自定义问题输入框
	static void checkCustomQuestions(BindQuestionActivity activity) {
		if (activity.question1InputCustomLayout.isShown()) {
			activity.question1Passed = activity.checkFormat2(activity.question1InputCustom, 1)
					&& !activity.checkDuplicate("key_questions1", activity.question1InputCustom);
		}
		if (activity.question2InputCustomLayout.isShown()) {
			activity.question2Passed = activity.checkFormat2(activity.question2InputCustom, 1)
					&& !activity.checkDuplicate("key_questions2", activity.question2InputCustom);
		}
		if (activity.question3InputCustomLayout.isShown()) {
			activity.question3Passed = activity.checkFormat2(activity.question3InputCustom, 1)
					&& !activity.checkDuplicate("key_questions3", activity.question3InputCustom);
		}
	}

	/**
	 * The argument is ignored; it always hides the empty-field messages from then on.
	 */
	static void disableErrorShown(BindQuestionActivity activity, boolean shown) {
		activity.errorShown = false;
	}

	static boolean checkQuestionDuplicated(BindQuestionActivity activity, String keyQuestion, String question) {
		return activity.isQuestionDuplicated(keyQuestion, question);
	}

	// 校验自定义问题输入框后刷新提交按钮状态
	static void checkCustomLayout(BindQuestionActivity activity) {
		Log.d("BindQuestionActivityLog", "checkCustomLayout");
		if (activity.question1InputCustomLayout.isShown()) {
			activity.errorShown = false;
			activity.question1Passed = activity.checkFormat2(activity.question1InputCustom, 1)
					&& !activity.checkDuplicate("key_questions1", activity.question1InputCustom);
			Log.d("BindQuestionActivityLog", "question1Passed=" + activity.question1Passed);
		}
		if (activity.question2InputCustomLayout.isShown()) {
			activity.errorShown = false;
			activity.question2Passed = activity.checkFormat2(activity.question2InputCustom, 1)
					&& !activity.checkDuplicate("key_questions2", activity.question2InputCustom);
		}
		if (activity.question3InputCustomLayout.isShown()) {
			activity.errorShown = false;
			activity.question3Passed = activity.checkFormat2(activity.question3InputCustom, 1)
					&& !activity.checkDuplicate("key_questions3", activity.question3InputCustom);
		}
		activity.updateSubmitState();
	}
}
