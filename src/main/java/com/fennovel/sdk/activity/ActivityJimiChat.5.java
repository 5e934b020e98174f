package com.fennovel.sdk.activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fennovel.sdk.base.ActivityBase;
import com.fennovel.sdk.entity.EntityAsk;
import com.fennovel.sdk.entity.EntityAskAnswers;
import com.fennovel.sdk.entity.EntityAskFoldAnswerImpl;
import com.fennovel.sdk.entity.EntityAskImageAnswerImpl;
import com.fennovel.sdk.entity.EntityAskProductAnswerImpl;
import com.fennovel.sdk.entity.EntityAskTextAnswerImpl;
import com.fennovel.sdk.entity.EntityAskUserFBAnswerImpl;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.fragment.FragmentInviteEvaluate;
import com.fennovel.sdk.fragment.FragmentJimiChatBottom;
import com.fennovel.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * jimi聊天界面
 */
public class ActivityJimiChat extends ActivityBase implements FragmentInviteEvaluate.OnFragmentInviteEvaluateListener,
        FragmentJimiChatBottom.OnFragmentJimiChatInteractionListener{

    /**
     * Receives the text answers posted by requestAskTest. It is public and is not assigned in this
     * class.
     */
    public Handler handler;

    /**
     * 测试内容
     * @param requestText
     */
    public void requestAskTest(String requestText,String header,String keywords){
        LogUtils.i("ActivityJimiChat", "------ requestAskTest------>");
        // TextUtils.isEmpty treats null and "" alike. Only when both are empty is the call reduced
        // to a log line. A non-empty header with a requestText that matches none of the "###"
        // commands passes this check but shows nothing.
        if(TextUtils.isEmpty(requestText) && TextUtils.isEmpty(header) ){
            LogUtils.i("ActivityJimiChat", "<------ requestAskTest:requestText is null && productId is null");
        }else{

            EntityAsk askReturnResult = new EntityAsk();
            askReturnResult.code = ResultCode.SUCCESS.getValue();
            askReturnResult.errorMsg = "";
            if("###product".equals(requestText)){
                EntityAskProductAnswerImpl askAnswer = new EntityAskProductAnswerImpl();
                askAnswer.answer_note = 0;
                askAnswer.answer_title = "123123123";
                askAnswer.button_text = "";
                askAnswer.has_button = false;

                EntityAskProductAnswerImpl.ProductAnswer jdSpi1 = new EntityAskProductAnswerImpl.ProductAnswer();
                jdSpi1.wid = "1510479";
                jdSpi1.wname = "123索尼(SONY) E6883 Xperia Z5 尊享版 4K屏 侧边指纹解锁 双卡手机 镜像银";
                jdSpi1.imageurl = "http://item.shop.example/bigimage.aspx?id=1816276354#next";
                jdSpi1.wmeprice = "暂无报价";
                jdSpi1.url = "http://item.shop.example/1816276354.html";

                EntityAskProductAnswerImpl.ProductAnswer jdSpi2 = new EntityAskProductAnswerImpl.ProductAnswer();
                jdSpi2.wid = "2015887";
                jdSpi2.wname = "1234索尼(SONY) l55t Xperia Z3 三防移动4G手机 曜石黑";
                jdSpi2.imageurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                jdSpi2.wmeprice = "3399.00";
                jdSpi2.url = "http://item.shop.example/1671990624.html";

                EntityAskProductAnswerImpl.ProductAnswer jdSpi3 = new EntityAskProductAnswerImpl.ProductAnswer();
                jdSpi3.wid = "2015877";
                jdSpi3.wname = "12345索尼111 l55t Xperia Z3 三防移动4G手机 曜石黑";
                jdSpi3.imageurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                jdSpi3.wmeprice = "1000.00";
                jdSpi3.url = "http://item.shop.example/1671990624.html";

                EntityAskProductAnswerImpl.ProductAnswer jdSpi4 = new EntityAskProductAnswerImpl.ProductAnswer();
                jdSpi4.wid = "2274245";
                jdSpi4.wname = "123456索尼111 l55t Xperia Z3 三防移动4G手机 曜石黑";
                jdSpi4.imageurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                jdSpi4.wmeprice = "1000.00";
                jdSpi4.url = "http://item.shop.example/1671990624.html";


                EntityAskProductAnswerImpl.ProductAnswer jdSpi5 = new EntityAskProductAnswerImpl.ProductAnswer();
                jdSpi5.wid = "2133339";
                jdSpi5.wname = "123457索尼111 l55t Xperia Z3 三防移动4G手机 曜石黑";
                jdSpi5.imageurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                jdSpi5.wmeprice = "1000.00";
                jdSpi5.url = "http://item.shop.example/1671990624.html";
                // Five products go out in this order. The last three share url and imageurl and
                // differ only in wid, wname and price.
                askAnswer.answer = new EntityAskProductAnswerImpl.ProductAnswer[]{jdSpi1, jdSpi2, jdSpi3, jdSpi4, jdSpi5};


                EntityAsk.Data data = new EntityAsk.Data();
                data.ptype = "m_product_data";
                data.answers = askAnswer;
                askReturnResult.data = data;
                // The ptype set above decides how setAskAnswer treats the answers object. It has
                // to stay paired with the matching answer class, as in getEntityAskAnswersImpl.
                setAskAnswer(askReturnResult.data.ptype, askReturnResult.data.answers);
            }else if("###fold".equals(requestText)){
                EntityAskFoldAnswerImpl askAnswer = new EntityAskFoldAnswerImpl();
                askAnswer.answer_note = 0;
                askAnswer.answer_title = "fold answer title";

                EntityAskFoldAnswerImpl.FoldAnswer foldAnswer1 = new EntityAskFoldAnswerImpl.FoldAnswer();
                foldAnswer1.id = 1816276354;
                foldAnswer1.q = "问题1问题1问题1";
                foldAnswer1.a = "问题1的答案";

                EntityAskFoldAnswerImpl.FoldAnswer foldAnswer2 = new EntityAskFoldAnswerImpl.FoldAnswer();
                foldAnswer2.id = 1816276354;
                foldAnswer2.q = "问题2问题2问题2问题2问题2问题2问题2问题2";
                foldAnswer2.a = "问题2的答案";

                EntityAskFoldAnswerImpl.FoldAnswer foldAnswer3 = new EntityAskFoldAnswerImpl.FoldAnswer();
                foldAnswer3.id = 1816276354;
                foldAnswer3.q = "\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983";
                foldAnswer3.a = "问题3的答案";

                EntityAskFoldAnswerImpl.FoldAnswer foldAnswer4 = new EntityAskFoldAnswerImpl.FoldAnswer();
                foldAnswer4.id = 1816276354;
                foldAnswer4.q = "问题4问题4问题4问题4问题4问题4";
                foldAnswer4.a = "问题4的答案";

                EntityAskFoldAnswerImpl.FoldAnswer foldAnswer5 = new EntityAskFoldAnswerImpl.FoldAnswer();
                foldAnswer5.id = 1816276354;
                foldAnswer5.q = "问题5问题5问题5问题5问题5问题5问题5问题5问题5";
                foldAnswer5.a = "问题5的答案";
                // All five fold entries carry the same id, so id does not tell them apart.
                askAnswer.answer = new EntityAskFoldAnswerImpl.FoldAnswer[]{foldAnswer1, foldAnswer2, foldAnswer3, foldAnswer4, foldAnswer5};


                EntityAsk.Data data = new EntityAsk.Data();
                data.ptype = "m_fold_answer";
                data.answers = askAnswer;
                askReturnResult.data = data;
                setAskAnswer(askReturnResult.data.ptype, askReturnResult.data.answers);
            }else if("###fb".equals(requestText)){
                EntityAskUserFBAnswerImpl askAnswer = new EntityAskUserFBAnswerImpl();
                askAnswer.answer_note = 0;
                askAnswer.answer_title = "fold answer title";
                EntityAskUserFBAnswerImpl.UserFeedbackAnswer feedback1 = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer();
                feedback1.question = "电源线是多长的?";
                feedback1.classifyName = "问题1的答案问题1的答案问题1的答案问题1的答案问题1的答案";
                feedback1.cateId = 1;
                feedback1.value = "0.7630783701185841";
                feedback1.modelName = "gehujiankang7";
                EntityAskUserFBAnswerImpl.UserFeedbackAnswer feedback2 = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer();
                feedback2.question = "问题2";
                feedback2.classifyName = "撒的发生大幅度发撒旦法士大夫";
                feedback2.cateId = 2;
                feedback2.value = "2222";
                feedback2.modelName = "gehujiankang7";
                EntityAskUserFBAnswerImpl.UserFeedbackAnswer feedback3 = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer();
                feedback3.question = "问题3";
                feedback3.classifyName = "地方撒旦飞洒地方";
                feedback3.cateId = 3;
                feedback3.value = "2312312";
                feedback3.modelName = "gehujiankang7";
                EntityAskUserFBAnswerImpl.UserFeedbackAnswer feedback4 = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer();
                feedback4.question = "问题4";
                feedback4.classifyName = "地方撒旦飞洒地方";
                feedback4.cateId = 4;
                feedback4.value = "1111";
                feedback4.modelName = "水电费水电费发反反复复反复反复反复";
                EntityAskUserFBAnswerImpl.UserFeedbackAnswer feedback5 = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer();
                feedback5.question = "问题5";
                feedback5.classifyName = "地方撒旦飞洒地方";
                feedback5.cateId = 5;
                feedback5.value = "1111";
                feedback5.modelName = "水电费水电费发反反复复反复反复反复";
                askAnswer.answer = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer[]{feedback1, feedback2, feedback3, feedback4, feedback5};

                EntityAsk.Data data = new EntityAsk.Data();
                data.ptype = "m_user_feedback";
                data.answers = askAnswer;
                askReturnResult.data = data;
                setAskAnswer(askReturnResult.data.ptype, askReturnResult.data.answers);

            }else if("###img".equals(requestText)){
                EntityAskImageAnswerImpl askAnswer = new EntityAskImageAnswerImpl();
                // The image answer is the only canned structured answer with answer_note 1. The
                // product, fold and feedback answers use 0.
                askAnswer.answer_note = 1;
                askAnswer.answer_title = "建议您尝试一下以下步骤操作";
                EntityAskImageAnswerImpl.ImageAnswer img1 = new EntityAskImageAnswerImpl.ImageAnswer();
                img1.simgurl = "http://img14.mallimg.example/n5/jfs/t1168/268/1000870681/114171/1e0b71da/55d2a890Nd38516d5.jpg";
                img1.bimgurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                EntityAskImageAnswerImpl.ImageAnswer img2 = new EntityAskImageAnswerImpl.ImageAnswer();
                img2.simgurl = "http://img14.mallimg.example/n5/jfs/t1168/268/1000870681/114171/1e0b71da/55d2a890Nd38516d5.jpg";
                img2.bimgurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                EntityAskImageAnswerImpl.ImageAnswer img3 = new EntityAskImageAnswerImpl.ImageAnswer();
                img3.simgurl = "http://img14.mallimg.example/n5/jfs/t1168/268/1000870681/114171/1e0b71da/55d2a890Nd38516d5.jpg";
                img3.bimgurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                EntityAskImageAnswerImpl.ImageAnswer img4 = new EntityAskImageAnswerImpl.ImageAnswer();
                img4.simgurl = "http://img14.mallimg.example/n5/jfs/t1168/268/1000870681/114171/1e0b71da/55d2a890Nd38516d5.jpg";
                img4.bimgurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                EntityAskImageAnswerImpl.ImageAnswer img5 = new EntityAskImageAnswerImpl.ImageAnswer();
                img5.simgurl = "http://img14.mallimg.example/n5/jfs/t1168/268/1000870681/114171/1e0b71da/55d2a890Nd38516d5.jpg";
                img5.bimgurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                askAnswer.answer = new EntityAskImageAnswerImpl.ImageAnswer[]{img1, img2, img3, img4, img5};
                EntityAsk.Data data = new EntityAsk.Data();
                data.ptype = "m_image_show";
                data.answers = askAnswer;
                askReturnResult.data = data;
                setAskAnswer(askReturnResult.data.ptype, askReturnResult.data.answers);
            }else if("###txt".equals(requestText)){

                EntityAskTextAnswerImpl askAnswer = new EntityAskTextAnswerImpl();
                askAnswer.answer_note = 0;
                askAnswer.answer = "你好，我是jimi";
                askAnswer.code_note = 0;
                askAnswer.code_answer = "";
                // This branch posts straight to handler instead of calling setAskAnswer. handler
                // must be assigned before "###txt" arrives, or this line throws
                // NullPointerException.
                Message msg = handler.obtainMessage();
                // Every text answer is sent with what = 2 under the Bundle key "result". The
                // receiving handler has to read that same key.
                msg.what = 2;
                // Each message gets its own Bundle, because setData keeps the Bundle reference and
                // the message is handled later on the looper. Reusing and refilling one Bundle
                // could change messages that are already queued.
                Bundle list = new Bundle();
                list.putSerializable("result", askAnswer);
                msg.setData(list);
                // The six messages in this branch are sent back to back from one thread, so the
                // handler receives them in this order.
                handler.sendMessage(msg);

                EntityAskTextAnswerImpl askAnswerTel = new EntityAskTextAnswerImpl();
                askAnswerTel.answer_note = 2;
                askAnswerTel.answer = "电话号码：如果没能解决您的 1300-000-0000问题请拨打400-000-0000，或者拨打电话号码4000000000";
                askAnswerTel.code_note = 0;
                askAnswerTel.code_answer = "";
                Message msgTel = handler.obtainMessage();
                msgTel.what = 2;
                Bundle list1 = new Bundle();
                list1.putSerializable("result", askAnswerTel);
                msgTel.setData(list1);
                handler.sendMessage(msgTel);

                EntityAskTextAnswerImpl askAnswer2 = new EntityAskTextAnswerImpl();
                askAnswer2.answer_note = 0;
                askAnswer2.answer = "下面答案中有咚咚的电话号码";
                askAnswer2.code_note = 3;
                askAnswer2.code_answer = "电话号码：请拨打咚咚客户电话号码400-000-0000，或者拨打电话号码4000000000";
                Message msg2 = handler.obtainMessage();
                msg2.what = 2;
                Bundle list2 = new Bundle();
                list2.putSerializable("result", askAnswer2);
                msg2.setData(list2);
                handler.sendMessage(msg2);

                EntityAskTextAnswerImpl askAnswer3 = new EntityAskTextAnswerImpl();
                // The text answers here use different answer_note values (0, 2, 10, 11, 12) and
                // one uses code_note 3. Each value is carried unchanged to the handler.
                askAnswer3.answer_note = 10;
                askAnswer3.answer = "jimiM：如果没能解决您的问题，点击<a href=\"jimiM://m.mall.example/user/apppay.action\">mall</a>,详细情况请点击<a href=\"jimiM://home.m.shop.example/user/xxxxxxxxx.action?functionId=yyyyyyyyy&sid=11111111111111111\">详情</a>，全部是跳转M页类型";
                askAnswer3.code_note = 0;
                askAnswer3.code_answer = "";
                Message msg3 = handler.obtainMessage();
                msg3.what = 2;
                Bundle list3 = new Bundle();
                list3.putSerializable("result", askAnswer3);
                msg3.setData(list3);
                handler.sendMessage(msg3);

                EntityAskTextAnswerImpl askAnswer4 = new EntityAskTextAnswerImpl();
                askAnswer4.answer_note = 11;
                askAnswer4.answer = "jimiN：如果没能解决您的问题，点击我的<a href=\"jimiN://onlineservice\">咚咚</a>" +
                        "如果没能解决您的问题，点击<a href=\"jimiN://myorder\">我的订单</a>,我的钱包<a href=\"jimiN://mywallet\">金融钱包</a>";
                askAnswer4.code_note = 0;
                askAnswer4.code_answer = "";
                Message msg4 = handler.obtainMessage();
                msg4.what = 2;
                Bundle list4 = new Bundle();
                list4.putSerializable("result", askAnswer4);
                msg4.setData(list4);
                handler.sendMessage(msg4);

                EntityAskTextAnswerImpl askAnswer5 = new EntityAskTextAnswerImpl();
                // Unlike the other text answers, this one leaves code_note and code_answer
                // unassigned.
                askAnswer5.answer_note = 12;
                askAnswer5.answer = "url：如果没能解决您的问题，请点击<a href=\"http://www.baidu.com\">百度</a>，购物请点击<a href=\"http://www.shop.example\">商城</a>,移动端购物请点击<a href=\"http://m.shop.example\">商城</a>";
                Message msg5 = handler.obtainMessage();
                msg5.what = 2;
                Bundle list5 = new Bundle();
                list5.putSerializable("result", askAnswer5);
                msg5.setData(list5);
                handler.sendMessage(msg5);
            }else if("###error".equals(requestText)){
                LogUtils.i("ActivityJimiChat", "------ test error  ------>");
                try {
                    List<Integer> list = new ArrayList<Integer>();
                    // get(100) on an empty list throws IndexOutOfBoundsException. The catch turns
                    // it into an error log line, and no answer is sent.
                    int test = list.get(100);
                } catch (Exception e) {
                    LogUtils.e("ActivityJimiChat", "<------ test error  ------e:"+e.toString());
                }
            }
        }
    }


    /**
     * Maps a ptype string to the matching answer class and parses data.answers into it. The ptype
     * strings must match the ones setAskAnswer receives from requestAskTest. It returns null on
     * null data, on an unknown or null ptype, and on a JSON error.
     */
    private EntityAskAnswers getEntityAskAnswersImpl(String ptype,JSONObject data){
        if(data == null){
            LogUtils.e("ActivityJimiChat", "<------getEntityAskAnswersImpl(),dataJson is null -----");
            return null;
        }else{
            // A new Gson instance is built on every call. Nothing is cached between calls.
            Gson gson = new Gson();
            try {
                // getJSONObject throws JSONException when "answers" is absent or is not an object,
                // so those inputs end up at the outer catch and yield null.
                JSONObject jsonAnswers = data.getJSONObject("answers");
                if(jsonAnswers != null){
                    // The comparisons are written as literal.equals(ptype), so a null ptype
                    // matches no branch and falls through to the unknown-type null.
                    if("m_plain_text_answer".equals(ptype)){
                        return gson.fromJson(jsonAnswers.toString(),EntityAskTextAnswerImpl.class);
                    }else if("m_image_show".equals(ptype)){
                        return gson.fromJson(jsonAnswers.toString(),EntityAskImageAnswerImpl.class);
                    }else if("m_fold_answer".equals(ptype)){
                        return gson.fromJson(jsonAnswers.toString(),EntityAskFoldAnswerImpl.class);
                    }else if("m_user_feedback".equals(ptype)){
                        try {
                            EntityAskUserFBAnswerImpl userFBAnswermpl =gson.fromJson(jsonAnswers.toString(),EntityAskUserFBAnswerImpl.class);
                            // If the answer array is missing or holds a null element, this loop
                            // throws, and the catch below returns a fresh parse whose items never
                            // get their ptype set.
                            for (int i = 0;i < userFBAnswermpl.answer.length;i ++){
                                userFBAnswermpl.answer[i].setPtype(ptype);
                            }
                            return userFBAnswermpl;
                        }catch (Exception e){
                            // This re-parse is the fallback for a failure inside the try. A Gson
                            // parse error thrown here is not a JSONException, so it leaves this
                            // method uncaught.
                            return gson.fromJson(jsonAnswers.toString(),EntityAskUserFBAnswerImpl.class);
                        }

                    }else if("m_product_data".equals(ptype)){
                        return gson.fromJson(jsonAnswers.toString(),EntityAskProductAnswerImpl.class);
                    }else if("plain_text".equals(ptype)){
                        LogUtils.i("ActivityJimiChat", "<------getEntityAskAnswersImpl() -----dataJson.getString(\"ptype\")：plain_text 未知类型,默认使用m_plain_text_answer类型显示");
                        EntityAskTextAnswerImpl askAnswer = new EntityAskTextAnswerImpl();
                        // getString throws JSONException when "answer" is missing, which the outer
                        // catch turns into null. Non-string values are returned in their string
                        // form.
                        askAnswer.answer = jsonAnswers.getString("answer");
                        askAnswer.answer_note = 0;
                        askAnswer.code_answer = "";
                        askAnswer.code_note = 0;
                        return askAnswer;
                    }else{
                        LogUtils.i("ActivityJimiChat", "<------getEntityAskAnswersImpl() -----dataJson.getString(\"ptype\") 未知类型");
                        return null;
                    }
                }else{
                    LogUtils.e("ActivityJimiChat", "<------getEntityAskAnswersImpl(), dataJson.getJSONObject(\"answers\") = null -----");
                    return null;
                }
            }catch(JSONException e){
                LogUtils.e("ActivityJimiChat","<------getEntityAskAnswersImpl() -----e:"+e.toString());
                // Only JSONException is caught here. A Gson syntax error from any fromJson call
                // above propagates to the caller.
                return null;
            }
        }
    }

}
