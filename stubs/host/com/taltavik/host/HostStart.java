// The start for README (not a test; surefire's default includes skip it): runs the game under
// Robolectric with the hi-score stand-in for some seconds at 60 frames a second and prints, each
// second, which view is on screen. mvn -q test -Dtest=HostStart -Dsurefire.failIfNoSpecifiedTests=false
package com.taltavik.host;

import com.taltavik.framework.Display;
import com.taltavik.framework.GameView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostStart {
    @Test
    public void run() throws InterruptedException {
        Host host = Host.start();
        System.out.println("[host] hi-score server at " + host.server.url());
        for (int second = 1; second <= Integer.getInteger("seconds", 5); second++) {
            for (int frame = 0; frame < 60; frame++) {
                host.frame();
                Thread.sleep(16);
            }
            GameView view = Display.currentCanvas;
            System.out.println("[host] " + second + " s: " + (view == null ? "no view" : view.getClass().getName() + " ID " + view.ID));
        }
    }
}
