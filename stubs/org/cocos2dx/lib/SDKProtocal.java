/*
 * Stand-in for the Cocos2d-x interface through which the engine's named calls reach the Java side.
 */
package org.cocos2dx.lib;

public interface SDKProtocal {
    void callMethodCallback(String method_name, String methon_param);

    boolean callMethodBool(String method_name, String methon_param);

    float callMethodFloat(String method_name, String methon_param);

    String callMethodString(String method_name, String methon_param);

    int callMethodInt(String method_name, String methon_param);
}
