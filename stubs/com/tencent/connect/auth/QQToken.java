// Stand-in for Tencent Open SDK's QQToken: the token type an API object is built with.
package com.tencent.connect.auth;

public class QQToken {
}
