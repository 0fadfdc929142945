package com.fenvetro.anjian.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.model.Action;
import com.fenvetro.anjian.model.DeviceType;
import com.fenvetro.anjian.model.MyDataModel;
import com.fenvetro.anjian.video.DataModelVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each screen of the home device group, started with the extras its caller sends, shows its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceScreensTest {

    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Starts the screen and checks that its key view is there and shown; returns the activity. */
    private static Activity shows(Intent intent, int keyView) {
        Class<? extends Activity> screen;
        try {
            screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        View view = activity.findViewById(keyView);
        assertNotNull(screen.getSimpleName(), view);
        assertTrue(screen.getSimpleName(), view.isShown());
        return activity;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textView12)).getText().toString();
    }

    @Test
    public void sceneScreens() {
        // HomeFragment: 1 基坑, 2 高支模, 3 塔吊
        assertEquals("高支模", title(shows(intent(HomeJiKeng.class).putExtra("sceneType", 2), R.id.recycleview)));
        // HomeJiKeng -> DeviceTypeActivity, which -> SceneDetailActivity
        Intent types = intent(DeviceTypeActivity.class)
                .putExtra("sceneId", 4).putExtra("sceneType", 1).putExtra("sceneName", "1号基坑");
        assertEquals("1号基坑", title(shows(types, R.id.button11)));
        Intent detail = intent(SceneDetailActivity.class)
                .putExtra("sceneId", 4).putExtra("sceneType", 1).putExtra("sceneName", "1号基坑");
        assertEquals("1号基坑", title(shows(detail, R.id.recycleview)));
    }

    @Test
    public void deviceScreens() {
        DeviceType type = new DeviceType();
        type.setDeviceTypeId(2);
        type.setDeviceTypeName("倾角传感器");
        Intent devices = intent(DeviceOneType.class).putExtra("deviceType", type).putExtra("sceneId", 4);
        assertEquals("倾角传感器", title(shows(devices, R.id.recycleview)));
        // The placeholder image shows until the sensor detail arrives.
        shows(intent(DeviceInfo.class).putExtra("sensorId", "S-0001"), R.id.imageView19);
    }

    @Test
    public void alarmScreens() {
        shows(intent(HomeAction.class), R.id.recycleview);
        Action action = new Action();
        action.setAccidentName("未戴安全帽");
        Intent records = intent(HomeActionRecord.class).putExtra("actionType", action);
        assertEquals("未戴安全帽", title(shows(records, R.id.recycleview)));
        // AlarmRisk sends a blank Action: every type, under the screen's own title.
        Intent all = intent(HomeActionRecord.class).putExtra("actionType", new Action());
        assertEquals("告警记录", title(shows(all, R.id.recycleview)));
    }

    @Test
    public void projectAndModelScreens() {
        shows(intent(Changepro.class), R.id.recycleview);
        shows(intent(DataModel.class), R.id.recycleview);
        MyDataModel model = new MyDataModel();
        model.setModelTitle("深基坑支护模型");
        model.setCreateTime("2024-05-06 10:20:30");
        model.setVideoUrl("model.mp4");
        Activity video = shows(intent(DataModelVideo.class).putExtra("model", model), R.id.cus);
        assertEquals("深基坑支护模型", ((TextView) video.findViewById(R.id.textView67)).getText().toString());
    }
}
