// Stands in for the Eclipse update manager (the host): it configures a feature that names
// InternetCalendarInstallHandler as its install handler, as the update manager does.
package examples.installhandler;

import java.nio.file.Path;
import java.util.Map;

import org.eclipse.core.internal.runtime.PlatformActivator;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.update.core.Feature;
import org.eclipse.update.core.IInstallHandler;
import org.eclipse.update.core.InstallHandlerEntry;
import org.eclipse.update.core.InstallMonitor;

import com.ibm.common.services.icalendar.installhandler.InternetCalendarInstallHandler;

public class InstallHandlerExample {

    /** Starts Equinox and hands its context to core.runtime (as the framework does), so Platform.getOS() answers. */
    public static void startPlatform() throws Exception {
        EclipseStarter.setInitialProperties(Map.of("osgi.configuration.area",
                Path.of(System.getProperty("java.io.tmpdir"), "installhandler-osgi").toString()));
        new PlatformActivator().start(EclipseStarter.startup(new String[0], null));
    }

    public static void main(String[] args) throws Exception {
        startPlatform();
        InstallHandlerEntry entry = new InstallHandlerEntry();
        entry.setHandlerName(InternetCalendarInstallHandler.class.getName());
        Feature feature = new Feature();
        feature.setFeatureIdentifier("com.ibm.common.services.icalendar");
        feature.setFeatureVersion("1.0.0");
        feature.setInstallHandlerModel(entry);

        IInstallHandler handler = new InternetCalendarInstallHandler();
        handler.initialize(IInstallHandler.HANDLER_ACTION_CONFIGURE, feature, entry,
                new InstallMonitor(new NullProgressMonitor()));
        handler.completeConfigure();
        EclipseStarter.shutdown();
    }
}
