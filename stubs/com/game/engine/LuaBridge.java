package com.game.engine;

/**
 * Stand-in for the game engine's Lua bridge: each message for the game's scripts is printed on
 * one line, "[Lua] command json".
 */
public class LuaBridge {
    public static void callLua(String cmd, String json) {
        System.out.println("[Lua] " + cmd + " " + json);
    }
}
