/*
 * Holds the scene and type that GameActivity parses from an "action_event" page message and sends
 * as analytics parameters.
 */
package com.game.paopao.bean;

public class Event {
    public String scene;
    public String type;

    public String getScene() {
        return scene;
    }

    public String getType() {
        return type;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setType(String type) {
        this.type = type;
    }
}
