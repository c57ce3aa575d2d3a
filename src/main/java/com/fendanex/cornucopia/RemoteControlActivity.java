/*
 * Builds the remote-control screen for one zone and starts its commands. onCreate reads the zone,
 * home, kind and floor extras, picks a DeviceController for the home, then calls setupLayout,
 * which loads the server record and builds either a 16-key keypad with a row of device tabs (kind
 * "avcontrolpoint") or a settings panel with volume, power, temperature and spinner controls.
 * Every control gets its listener from one of the create* factory methods. postCommand,
 * sendCommand, connect and delayedMoveStop each start their work on a new thread.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class RemoteControlActivity extends Activity {
    /**
     * Both displayWidth and displayUnit are set to the ad manager's screen width in onCreate;
     * every keypad and panel position is computed from displayWidth.
     */
    int displayWidth;
    int displayUnit;
    CameraUrls cameraInfo;
    GestureDetector gestureDetector;
    ServerConfig serverInfo;
    TextView tempView;
    ImageView volumeUpView;
    ImageView volumeDownView;
    DeviceController deviceHelper;
    AlertDialog dialog;
    DatabaseHelper database;
    private Handler handler = new Handler();
    String zoneId = "";
    String homeId = "";
    String kind = "";
    String floor = "";
    ArrayList buttons = new ArrayList();
    int mode = 3;
    /**
     * The starting value shown in tempView when the settings panel is built.
     */
    int temperature = 28;
    /**
     * Holds the current camera stream thread; connect interrupts it before starting a replacement.
     */
    Thread worker = null;
    String cameraUser = "";
    String cameraPass = "";
    String cameraPort = "";
    String cameraIp = "";
    String cameraId = "";
    Handler frameHandler = new CameraFrameHandler(this);

    final View.OnTouchListener createTouchListener() {
        return new GestureTouchListener(this);
    }

    /**
     * The listener receives the tab's position in the tab row and the tag digit that follows the
     * tab's id in the tab string.
     */
    public View.OnClickListener createSceneListener(int selectedIndex, String id, String tag) {
        return new TabClickListener(this, selectedIndex, tag);
    }

    public View.OnClickListener createCommandListener(String id, String tag) {
        return new ParamClickListener(this, id, tag);
    }

    protected AdapterView.OnItemClickListener createItemClickListener(AlertDialog dialog, ArrayList cameraList) {
        return new CameraPickListener(this, cameraList, dialog);
    }

    /**
     * getText returns a CharSequence, so the cast fails for styled text; that failure or a missing
     * resource is swallowed and the caller gets an empty string.
     */
    public String getTextOrEmpty(int Id) {
        String txt = "";
        try {
            txt = (String) getResources().getText(Id);
        } catch (Exception e) {
        }
        return txt;
    }

    /**
     * Reads homeId, kind, zoneId and displayWidth, which onCreate sets before calling it. An empty
     * homeId means the local server, stored under the key "self".
     */
    public void setupLayout() {
        AppController.bindNavButtons(this);
        ImageView imageView = (ImageView) findViewById(R.id.ipcamsel);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(createCameraListener());
        this.database = new DatabaseHelper(this);
        this.serverInfo = this.database.loadServer(this.homeId.equals("") ? "self" : this.homeId);
        // Only the kind "avcontrolpoint" gets the keypad; any other kind gets the settings panel.
        // The "1" becomes the tag sent with every key's command.
        if (this.kind.equals("avcontrolpoint")) {
            buildKeypad("1");
        } else {
            buildSettingsPanel();
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.tipLayout);
        // The tab container is emptied before the tab row is added.
        layout.removeAllViews();
        layout.setPadding(5, 5, 0, 0);
        if (this.kind.equals("avcontrolpoint")) {
            // The tab record is stored under "RMCTR", or "<homeId>_RMCTR" for a remote home, as a
            // comma-separated list of "zone/digits" entries.
            String tmp = this.database.getKind(this.homeId.equals("") ? "RMCTR" : this.homeId + "_RMCTR").trim();
            String[] nameData = AppController.splitText(tmp, ",");
            String[] buttonNames = {"TV", "DVD", "AIR", "AUX", "SAT", "CBL"};
            String tmp2 = "";
            // the last entry that matches the zone wins
            int k = 0;
            while (true) {
                if (k >= nameData.length) {
                    break;
                }
                // A result of 0 means the trimmed entry starts with zoneId followed by a slash, so
                // zone "3" matches "3/0121" but not "13/0121". The text after the slash becomes
                // the tab string.
                int posit = nameData[k].trim().indexOf(this.zoneId + "/");
                if (posit == 0) {
                    String tmp3 = nameData[k];
                    tmp2 = AppController.splitText(tmp3, "/")[1];
                }
                k++;
            }
            if (tmp2.equals("")) {
                // With no matching entry, this default gives all six tabs in order, each with tag
                // 1.
                tmp2 = "011121314151";
            }
            // The tab string is read two characters at a time: the first is an index into
            // buttonNames and the second is the tag. "0121" gives TV with tag 1 at position 0 and
            // AIR with tag 1 at position 1. The string must have an even length and use only ids 0
            // to 5 for substring and the array index to succeed.
            int m = 0;
            while (true) {
                if (m >= tmp2.length()) {
                    break;
                }
                TextView textView = new TextView(this);
                textView.setPadding(10, 10, 10, 0);
                LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout1.setMargins(10, 0, 0, 0);
                textView.setLayoutParams(layout1);
                // Only the first tab starts highlighted.
                if (m == 0) {
                    textView.setBackgroundResource(R.drawable.remote_bg);
                } else {
                    textView.setBackgroundResource(0);
                }
                String idStr = tmp2.substring(m, m + 1);
                String tagStr = tmp2.substring(m + 1, m + 2);
                textView.setText(buttonNames[Integer.parseInt(idStr, 10)]);
                // m / 2 turns the character offset into the tab's position: 0 for the first pair,
                // 1 for the second.
                textView.setOnClickListener(createSceneListener(m / 2, idStr, tagStr));
                this.buttons.add(textView);
                layout.addView(textView);
                m += 2;
            }
        } else {
            // Any other kind shows one fixed, highlighted AIR label with no click listener.
            TextView textView2 = new TextView(this);
            textView2.setPadding(10, 10, 10, 0);
            textView2.setBackgroundResource(R.drawable.remote_bg);
            textView2.setText("AIR");
            layout.addView(textView2);
        }
    }

    /**
     * Lays out 16 image keys on a grid of four columns and five rows inside controlF. The three
     * arrays are parallel by index and give each key's image, position and command code. The
     * height is read from controlF's layout params, so that view needs a fixed pixel height there.
     */
    public void buildKeypad(String temperature) {
        Log.e("ttt", "ddd");
        AbsoluteLayout buttonArea = (AbsoluteLayout) findViewById(R.id.controlF);
        int viewHeight = buttonArea.getLayoutParams().height;
        buttonArea.removeAllViews();
        // Each key takes 80% of its column or row share, and the leftover space is split into
        // equal gaps: 5 horizontal gaps for 4 columns and 6 vertical gaps for 5 rows. With
        // displayWidth 480 and a height of 500, keys are 96 by 80, leftMargin is 19 and topMargin
        // is 16.
        int buttonWidth = (int) ((this.displayWidth / 4) * 0.8d);
        int buttonHeight = (int) ((viewHeight / 5) * 0.8d);
        int leftMargin = (this.displayWidth - (buttonWidth * 4)) / 5;
        int topMargin = (viewHeight - (buttonHeight * 5)) / 6;
        int[] buttonImgIds = {R.drawable.power, R.drawable.tvbtn_tvav, R.drawable.tvbtn_soundup, R.drawable.tvbtn_1, R.drawable.tvbtn_2, R.drawable.tvbtn_3, R.drawable.tvbtn_sounddown, R.drawable.tvbtn_4, R.drawable.tvbtn_5, R.drawable.tvbtn_6, R.drawable.tvbtn_up, R.drawable.tvbtn_7, R.drawable.tvbtn_8, R.drawable.tvbtn_9, R.drawable.tvbtn_down, R.drawable.tvbtn_0};
        // A key in column c and row r sits at x = c*buttonWidth + (c+1)*leftMargin and y =
        // r*buttonHeight + (r+1)*topMargin, so in the example the power key is at (19, 16). The
        // top row has the power key in column 0 and a key 1.5 columns wide starting in column 2.
        // The bottom row uses columns 0 and 2 only, so the rows hold 2, 4, 4, 4 and 2 keys.
        AbsoluteLayout.LayoutParams[] buttonLayouts = {new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, (buttonWidth * 0) + (1 * leftMargin), (buttonHeight * 0) + (1 * topMargin)), new AbsoluteLayout.LayoutParams((int) (buttonWidth * 1.5d), buttonHeight, (buttonWidth * 2) + (3 * leftMargin), (buttonHeight * 0) + (1 * topMargin)), new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, (buttonWidth * 0) + (1 * leftMargin), (buttonHeight * 1) + (2 * topMargin)), new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, (buttonWidth * 1) + (2 * leftMargin), (buttonHeight * 1) + (2 * topMargin)), new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, (buttonWidth * 2) + (3 * leftMargin), (buttonHeight * 1) + (2 * topMargin)), new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, (buttonWidth * 3) + (4 * leftMargin), (buttonHeight * 1) + (2 * topMargin)), new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, (buttonWidth * 0) + (1 * leftMargin), (buttonHeight * 2) + (3 * topMargin)), new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, (buttonWidth * 1) + (2 * leftMargin), (buttonHeight * 2) + (3 * topMargin)), new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, (buttonWidth * 2) + (3 * leftMargin), (buttonHeight * 2) + (3 * topMargin)), new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, (buttonWidth * 3) + (4 * leftMargin), (buttonHeight * 2) + (3 * topMargin)), new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, (buttonWidth * 0) + (1 * leftMargin), (buttonHeight * 3) + (4 * topMargin)), new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, (buttonWidth * 1) + (2 * leftMargin), (buttonHeight * 3) + (4 * topMargin)), new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, (buttonWidth * 2) + (3 * leftMargin), (buttonHeight * 3) + (4 * topMargin)), new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, (buttonWidth * 3) + (4 * leftMargin), (buttonHeight * 3) + (4 * topMargin)), new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, (buttonWidth * 0) + (1 * leftMargin), (buttonHeight * 4) + (5 * topMargin)), new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, ((buttonWidth * 2) + (leftMargin * 3)), ((buttonHeight * 4) + (5 * topMargin)))};
        String[] buttonCommands = {"39", "38", "3", "7", "8", "9", "2", "10", "11", "12", "4", "13", "14", "15", "5", "6"};
        for (int m = 0; m < buttonImgIds.length; m++) {
            ImageView imgView = new ImageView(this);
            imgView.setBackgroundResource(buttonImgIds[m]);
            // Every key sends its own command code together with the same tag passed in.
            imgView.setOnClickListener(createCommandListener(buttonCommands[m], temperature));
            buttonArea.addView(imgView, buttonLayouts[m]);
        }
    }

    /**
     * Any previous stream thread is only interrupted, not waited for, before the new one starts.
     * The camera user and password are saved in fields.
     */
    public void connect(String url, String user, String pass) {
        if (this.worker != null) {
            this.worker.interrupt();
        }
        this.cameraUser = user;
        this.cameraPass = pass;
        this.worker = new Thread(new RemoteMjpegStreamTask(this, url, user, pass));
        this.worker.start();
    }

    /**
     * spinnerIndex is 0 for the mode spinner and 1 for the fan spinner, matching the order of
     * spinnerOptions.
     */
    public AdapterView.OnItemSelectedListener createSpinnerListener(int spinnerIndex) {
        return new RemoteSpinnerListener(this, spinnerIndex);
    }

    /**
     * Builds the settings panel in controlF. Volume and on/off squares fill rows 0 and 1 beside
     * the temperature display, and labelled controls fill rows 2 to 4. All sizes come from
     * displayWidth and the area's fixed layout height.
     */
    public void buildSettingsPanel() {
        AbsoluteLayout buttonArea = (AbsoluteLayout) findViewById(R.id.controlF);
        int viewHeight = buttonArea.getLayoutParams().height;
        buttonArea.removeAllViews();
        int buttonWidth = this.displayWidth / 3;
        int buttonPadding = buttonWidth / 5;
        // buttonHeight is the side length of every square control. With displayWidth 480,
        // buttonWidth is 160, buttonPadding is 32 and buttonHeight is (480 - 32) / 6 = 74.
        int buttonHeight = (this.displayWidth - buttonPadding) / 6;
        // rowHeight divides the area into five rows, and each control's y position is a multiple
        // or fraction of it.
        int rowHeight = viewHeight / 5;
        int buttonVSpacing = (viewHeight - rowHeight) / 6;
        this.volumeUpView = new ImageView(this);
        this.volumeUpView.setBackgroundResource(R.drawable.tvbtn_soundup);
        this.volumeUpView.setOnClickListener(createVolumeListener(1));
        // The volume keys sit at the right edge, half a padding in. With the numbers above, x =
        // 480 - 74 - 16 = 390, at 10% of a row down and at the start of row 1.
        buttonArea.addView(this.volumeUpView, new AbsoluteLayout.LayoutParams(buttonHeight, buttonHeight, (int) ((this.displayWidth - buttonHeight) - (buttonPadding * 0.5d)), (int) (rowHeight * 0.1d)));
        this.volumeDownView = new ImageView(this);
        this.volumeDownView.setBackgroundResource(R.drawable.tvbtn_sounddown);
        this.volumeDownView.setOnClickListener(createVolumeListener(-1));
        buttonArea.addView(this.volumeDownView, new AbsoluteLayout.LayoutParams(buttonHeight, buttonHeight, (int) ((this.displayWidth - buttonHeight) - (buttonPadding * 0.5d)), rowHeight * 1));
        TextView onBtn = new TextView(this);
        onBtn.setText(getTextOrEmpty(R.string.on));
        onBtn.setGravity(Gravity.CENTER);
        onBtn.setBackgroundResource(R.layout.textview);
        onBtn.setTextSize(25.0f);
        // The on and off buttons pass the tags "5" and "0" to CommandClickListener.
        onBtn.setOnClickListener(createPowerListener("5"));
        // The on/off column starts at 20% of a square from the left, 14 pixels in the example.
        buttonArea.addView(onBtn, new AbsoluteLayout.LayoutParams(buttonHeight, buttonHeight, (int) (buttonHeight * 0.2d), (int) (rowHeight * 0.1d)));
        TextView offBtn = new TextView(this);
        offBtn.setText(getTextOrEmpty(R.string.off));
        offBtn.setGravity(Gravity.CENTER);
        offBtn.setBackgroundResource(R.layout.textview);
        offBtn.setTextSize(25.0f);
        offBtn.setOnClickListener(createPowerListener("0"));
        buttonArea.addView(offBtn, new AbsoluteLayout.LayoutParams(buttonHeight, buttonHeight, (int) (buttonHeight * 0.2d), rowHeight * 1));
        TextView indicator = new TextView(this);
        indicator.setText(R.string.setTemper);
        buttonArea.addView(indicator, new AbsoluteLayout.LayoutParams(buttonHeight * 2, buttonHeight, buttonHeight * 2, (int) (rowHeight * 0.1d)));
        this.tempView = new TextView(this);
        this.tempView.setText(String.valueOf(this.temperature));
        this.tempView.setGravity(Gravity.CENTER);
        this.tempView.setTextSize(40.0f);
        // The temperature display spans two squares each way and shares its x position, 2 *
        // buttonHeight, with the setTemper label.
        buttonArea.addView(this.tempView, new AbsoluteLayout.LayoutParams(buttonHeight * 2, buttonHeight * 2, buttonHeight * 2, (int) (rowHeight * 0.1d)));
        // There are three labels but only two option lists. The mode and fan rows get spinners,
        // and the swing row (row 4) gets the on and off buttons added at the end.
        int[] labelIds = {R.string.mode, R.string.fan, R.string.swing};
        int[][] spinnerOptions = {new int[]{R.string.auto, R.string.heat, R.string.cool, R.string.fan, R.string.dry, R.string.furnace, R.string.moist, R.string.autochange}, new int[]{R.string.auto, R.string.low, R.string.middle, R.string.high}};
        for (int j = 0; j < labelIds.length; j++) {
            TextView comboLabel = new TextView(this);
            comboLabel.setText(labelIds[j]);
            comboLabel.setGravity(Gravity.CENTER_VERTICAL);
            comboLabel.setTextSize(25.0f);
            buttonArea.addView(comboLabel, new AbsoluteLayout.LayoutParams(buttonHeight * 3, buttonHeight, (int) (buttonPadding * 0.5d), (j + 2) * rowHeight));
        }
        for (int j2 = 0; j2 < spinnerOptions.length; j2++) {
            Spinner combo = new Spinner(this);
            ArrayList comboItems = new ArrayList();
            for (int m = 0; m < spinnerOptions[j2].length; m++) {
                comboItems.add(getTextOrEmpty(spinnerOptions[j2][m]));
            }
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, comboItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            combo.setAdapter(adapter);
            // The spinner's index tells the listener which setting changed: 0 for mode, 1 for fan.
            combo.setOnItemSelectedListener(createSpinnerListener(j2));
            // Spinners are three squares wide and right-aligned: x = 480 - 222 = 258 in the
            // example.
            buttonArea.addView(combo, new AbsoluteLayout.LayoutParams(buttonHeight * 3, buttonHeight, this.displayWidth - (buttonHeight * 3), (j2 + 2) * rowHeight));
        }
        TextView modeOnBtn = new TextView(this);
        modeOnBtn.setText(getTextOrEmpty(R.string.on));
        modeOnBtn.setGravity(Gravity.CENTER);
        modeOnBtn.setBackgroundResource(R.layout.textview);
        modeOnBtn.setTextSize(25.0f);
        // The swing row's on and off buttons pass state 1 and 0 to ChannelClickListener.
        modeOnBtn.setOnClickListener(createModeListener(1));
        buttonArea.addView(modeOnBtn, new AbsoluteLayout.LayoutParams(buttonHeight, buttonHeight, this.displayWidth - (buttonHeight * 3), rowHeight * 4));
        TextView modeOffBtn = new TextView(this);
        modeOffBtn.setText(getTextOrEmpty(R.string.off));
        modeOffBtn.setGravity(Gravity.CENTER);
        modeOffBtn.setBackgroundResource(R.layout.textview);
        modeOffBtn.setTextSize(25.0f);
        modeOffBtn.setOnClickListener(createModeListener(0));
        // The off button is placed 1.2 squares from the right edge, at 391 in the example. The on
        // button at 258 ends at 332, which leaves a gap between them.
        buttonArea.addView(modeOffBtn, new AbsoluteLayout.LayoutParams(buttonHeight, buttonHeight, (int) (this.displayWidth - (buttonHeight * 1.2d)), rowHeight * 4));
    }

    /**
     * The EditText views themselves are passed to the confirm listener, not their text, so what is
     * typed at the moment confirm is pressed is what the listener can read. The url is carried
     * along for that listener.
     */
    public void showLoginDialog(String url) {
        AlertDialog.Builder loginBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View item = inflater.inflate(R.layout.login_alert, null);
        loginBuilder.setView(item);
        EditText userField = (EditText) item.findViewById(R.id.userEdit);
        EditText passField = (EditText) item.findViewById(R.id.passEdit);
        loginBuilder.setPositiveButton(R.string.confirm, new CredentialsDialogListener(this, url, userField, passField));
        loginBuilder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
        loginBuilder.setTitle(R.string.logintitle);
        loginBuilder.create().show();
    }

    /**
     * Each call starts a separate thread, so commands sent in quick succession are not queued and
     * may run at the same time.
     */
    public void postCommand(String msg, String tag) {
        new Thread(new AvCommandTask(this, tag, msg)).start();
    }

    public View.OnClickListener createCameraListener() {
        return new CameraListClickListener(this);
    }

    public View.OnClickListener createVolumeListener(int delta) {
        return new StepClickListener(this, delta);
    }

    /**
     * An empty URL is ignored; any other URL is sent on a new thread.
     */
    public void sendCommand(String url) {
        if (!url.equals("")) {
            new Thread(new CommandSendTask(this, url)).start();
        }
    }

    public View.OnClickListener createModeListener(int stateValue) {
        return new ChannelClickListener(this, stateValue);
    }

    public View.OnClickListener createPowerListener(String tag) {
        return new CommandClickListener(this, tag);
    }

    /**
     * The 300 ms sleep blocks the calling thread before the stop task is started on a new thread.
     * An interrupt during the sleep is ignored, and the stop task is still started.
     */
    public void delayedMoveStop() {
        try {
            Thread.sleep(300L);
        } catch (Exception e) {
        }
        new Thread(new RemotePtzStopTask(this)).start();
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppController.getInstance().registerActivity(this);
        setContentView(R.layout.remote);
        AdManager.getInstance().applyAdLayoutWithTip(this);
        this.displayWidth = AdManager.getInstance().screenWidth;
        this.displayUnit = AdManager.getInstance().screenWidth;
        Bundle extras = getIntent().getExtras();
        // If the extras bundle is missing, the exception is caught and all four fields keep their
        // empty-string defaults.
        try {
            this.zoneId = extras.getString("zid");
            this.homeId = extras.getString("home");
            this.kind = extras.getString("kind");
            this.floor = extras.getString("floor");
        } catch (Exception e) {
        }
        // A remote home gets a DeviceController bound to its id; an empty id uses the no-argument
        // form.
        if (this.homeId.equals("")) {
            this.deviceHelper = new DeviceController(this);
        } else {
            this.deviceHelper = new DeviceController(this, this.homeId);
        }
        // setupLayout runs last because it reads the fields filled above.
        setupLayout();
    }

    @Override // android.app.Activity
    protected void onResume() {
        AppController.getInstance().resumeActivity(this);
        super.onResume();
    }
}
