package nl.belreria.ytsviewer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;

import nl.belreria.ytsviewer.Import.Utils;
import nl.belreria.ytsviewer.Models.Settings;
import nl.belreria.ytsviewer.Models.Values;

/**
 * Shows and saves the user preferences that Utils.getSaveDataPreferences reads.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Settings preferences = new Utils(this).getSaveDataPreferences();
        if(preferences.DarkTheme){
            setContentView(R.layout.activity_settings_black);
        }else{
            setContentView(R.layout.activity_settings_white);
        }
        bindSwitch(R.id.switchDarkTheme, Values.PERFERENCES_THEME, preferences.DarkTheme);
        bindSwitch(R.id.switchProxy, Values.PERFERENCES_PROXY, preferences.Proxy);
    }

    //Shows the stored value and saves every change under key
    private void bindSwitch(int switchId, final String key, boolean value) {
        Switch preferenceSwitch = (Switch) findViewById(switchId);
        preferenceSwitch.setChecked(value);
        preferenceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = getSharedPreferences(Values.PERFERENCES, MODE_PRIVATE).edit();
                editor.putBoolean(key, isChecked).apply();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
