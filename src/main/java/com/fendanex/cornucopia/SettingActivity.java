/*
 * Shows the server connection settings. onCreate opens the database, prepares a loading dialog and
 * a finding dialog, and calls setupViews, which fills the IP, port, user and password fields from
 * the saved "self" server and wires the back, exit, connect and search buttons. The database is
 * closed in onPause and onDestroy and reopened in onResume.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;

public class SettingActivity extends Activity {
    AlertDialog progressDialog;
    AlertDialog findingDialog;
    DatabaseHelper database = null;
    Handler handler = new Handler();
    String version = "1.55";
    Runnable loadDataTask = new LoadDataTask(this);
    Handler searchHandler = new SettingHandler(this);

    protected AdapterView.OnItemClickListener createItemClickListener(AlertDialog dialog, ArrayList addressList) {
        return new EntryClickListener(this, addressList, dialog);
    }

    public void setupViews() {
        ImageView backBtn = (ImageView) findViewById(R.id.back);
        backBtn.setOnClickListener(new CancelClickListener(this));
        ServerConfig config = this.database.loadServer("self");
        // With no saved server, the back button is hidden and the fields keep their layout
        // defaults.
        if (config == null) {
            backBtn.setVisibility(View.GONE);
        } else {
            ((EditText) findViewById(R.id.ipEdit)).setText(config.ip);
            ((EditText) findViewById(R.id.portEdit)).setText(config.port);
            ((EditText) findViewById(R.id.userEdit)).setText(config.user);
            ((EditText) findViewById(R.id.passEdit)).setText(config.pass);
        }
        ImageView quitBtn = (ImageView) findViewById(R.id.exit);
        quitBtn.setOnClickListener(new SettingExitClickListener(this));
        ImageView connectBtn = (ImageView) findViewById(R.id.okbtn);
        connectBtn.setOnClickListener(new ConnectClickListener(this));
        ImageView findBtn = (ImageView) findViewById(R.id.searchbtn);
        findBtn.setOnClickListener(new ScanClickListener(this));
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppController.getInstance().registerActivity(this);
        setContentView(R.layout.setting);
        // The database must exist before setupViews runs, because setupViews reads the saved
        // server from it.
        this.database = new DatabaseHelper(this);
        AdManager.getInstance().applyAdLayoutCompact(this);
        this.progressDialog = AppController.createLoadingDialog(this);
        this.findingDialog = AppController.createMessageDialog(this, R.string.finding);
        setupViews();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        this.database.close();
        super.onDestroy();
    }

    @Override // android.app.Activity
    protected void onPause() {
        this.database.close();
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onResume() {
        AppController.getInstance().resumeActivity(this);
        // Because onPause closes the database, onResume creates a new helper whenever the field is
        // null or the old helper reports that it is closed.
        if (this.database == null) {
            this.database = new DatabaseHelper(this);
        } else if (!this.database.isDatabaseOpen()) {
            this.database = new DatabaseHelper(this);
        }
        super.onResume();
    }
}
