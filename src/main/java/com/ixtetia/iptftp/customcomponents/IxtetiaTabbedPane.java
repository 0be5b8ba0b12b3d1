/*
 * Tab pane that makes each tab switch ask a yes/no question while the application's static
 * client-ready flag is set, and switches at once otherwise.
 */
package com.ixtetia.iptftp.customcomponents;

import com.ixtetia.iptftp.IPTApplication;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

public class IxtetiaTabbedPane extends JTabbedPane {
    @Override
    public void setSelectedIndex(int index) {
        // While the client is ready, switching tabs needs the user's confirmation
        if(IPTApplication.isClientReady) {
            String message = "fix";
            String title = "fix";
            int n = JOptionPane.showConfirmDialog(
                    this,
                    message,
                    title,
                    JOptionPane.YES_NO_OPTION);

            // Any answer other than Yes, including closing the dialog, leaves the current tab
            // selected.
            if(n == JOptionPane.YES_OPTION) {
                super.setSelectedIndex(index);
            }
        } else {
            super.setSelectedIndex(index);
        }
    }
}
