/*
 * Plugin that adds nothing to the wizard. It always moves on to "detailsPanel", has no previous
 * card, shows every card, needs no source rebuild and returns null for every piece of code. Its
 * lifecycle hooks are empty.
 */
package com.adventnet.builder.connection.wizard;

import com.adventnet.builder.connection.Connector;

public class DefaultInteractionWizardPlugin implements InteractionWizardPlugin {

    /**
     * Ignores cardName, so every card leads to "detailsPanel".
     */
    public String getNextCardName(String cardName) {
        return "detailsPanel";
    }

    public String getPreviousCardName(String cardName) {
        return null;
    }

    public boolean isReconstructOfSourceNeeded() {
        return false;
    }

    /**
     * Returns true whatever card, type or finish state is passed.
     */
    public boolean showCard(String cardName, String prev, int type, boolean isFinish) {
        return true;
    }

    public void resetAll() {
    }

    public void setAll() {
    }

    public void setInteractionWizard(InteractionWizard wiz) {
    }

    public String getTopPartCode() {
        return null;
    }

    /**
     * Null here means the plugin contributes no default connection code.
     */
    public String getConnectionDefaultCode() {
        return null;
    }

    public String getConnectionDefaultCodeTagName() {
        return null;
    }

    public void finishActionPerformed() {
    }

    public void addExtraProperty(Connector cr) {
    }

}
