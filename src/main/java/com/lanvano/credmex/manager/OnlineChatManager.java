/*
 * Opens the in-app customer chat screen through the Zendesk Chat SDK. It first tags the visitor
 * with the signed-in user's name and mobile number, or with a fixed guest name and an empty phone
 * when nobody is logged in.
 */
package com.lanvano.credmex.manager;

import com.lanvano.credmex.commom.CommonActivity;

import zendesk.chat.Chat;
import zendesk.chat.ChatConfiguration;
import zendesk.chat.ChatEngine;
import zendesk.chat.VisitorInfo;
import zendesk.messaging.MessagingActivity;

public class OnlineChatManager {

    public static void startOnlineChat(CommonActivity activity){
        // Guest defaults, kept when the activity reports no login.
        String userName="No Login Yoyo";//未登录
        String mobile="";

        if (activity.isLoggedIn()){
            String name=activity.userSession.getUser().userName;//用户名
            userName=name!=null?name:"";
            mobile=activity.userSession.getUser().mobileNumber;//手机号
        }


        // 设置用户信息 (VisitorInfo)
        Chat.INSTANCE.providers().profileProvider().setVisitorInfo(
                VisitorInfo.builder().withPhoneNumber(mobile).withName(userName).build(),
                null);
        ChatConfiguration chatConfiguration = ChatConfiguration.builder()
                .withTranscriptEnabled(false)
                .build();

        // Visitor info is set before this point, so the messaging screen opens with it, using the
        // chat engine and the transcript-free configuration.
        MessagingActivity.builder()
                .withEngines(ChatEngine.engine())
                .show(activity,chatConfiguration);
    }
}
