/*
 * Robolectric tests checking the generated R class against the packaged resources and
 * MainActivity's launch setup. The first test walks every nested R type by reflection. For each id
 * it checks the type name and entry name, and that drawables, mipmaps and font entries load. The
 * second test resolves the package's launch intent and checks the manifest theme. It then builds
 * MainActivity through setup, so onCreate has run, and inspects the resulting theme and
 * application info.
 */
package briridex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  @Test
  public void everyFieldOfRResolvesToItsResource() throws Exception {
    var res = RuntimeEnvironment.getApplication().getResources();
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // Resource ids are static fields, so no receiver instance is needed.
        int id = field.getInt(null);
        String name = field.getName();
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Style fields replace dots with underscores, so field Theme_App_SplashScreen must match
        // entry Theme.App.SplashScreen; other types compare names unchanged.
        assertEquals(type == R.style.class ? name.replace('_', '.') : name, res.getResourceEntryName(id));
        if (type == R.drawable.class || type == R.mipmap.class) {
          assertNotNull(name, res.getDrawable(id, null));
        } else if (name.contains("_fonts_")) {
          try (DataInputStream in = new DataInputStream(res.openRawResource(id))) {
            // readInt takes the first four bytes big-endian; the font must begin with one of the
            // two accepted tags.
            int tag = in.readInt();
            assertTrue(name, tag == 0x00010000 || tag == 0x4f54544f);
          }
        }
      }
    }
  }

  @Test
  public void launcherStartsMainActivityInAppTheme() {
    var app = RuntimeEnvironment.getApplication();
    var pm = app.getPackageManager();
    var launch = pm.getLaunchIntentForPackage("briridex.app");
    var info = pm.resolveActivity(launch, 0).activityInfo;
    assertEquals(MainActivity.class.getName(), info.name);
    assertEquals(R.style.Theme_App_SplashScreen, info.theme);
    var theme = Robolectric.buildActivity(MainActivity.class, launch).setup().get().getTheme();
    var value = new TypedValue();
    // With resolveRefs false, value.data keeps the referenced resource id instead of following it,
    // so it compares directly with R ids.
    theme.resolveAttribute(android.R.attr.colorPrimary, value, false);
    assertEquals(R.color.colorPrimary, value.data);
    theme.resolveAttribute(android.R.attr.editTextBackground, value, false);
    assertEquals(R.drawable.rn_edit_text_material, value.data);
    theme.resolveAttribute(android.R.attr.windowBackground, value, false);
    assertTrue(value.data != R.drawable.ic_launcher_background);
    var application = app.getApplicationInfo();
    assertEquals(R.string.app_name, application.labelRes);
    assertEquals(R.mipmap.ic_launcher, application.icon);
    assertEquals(R.mipmap.ic_launcher_round, application.roundIconRes);
    assertEquals(R.xml.network_security_config, application.networkSecurityConfigRes);
  }
}
