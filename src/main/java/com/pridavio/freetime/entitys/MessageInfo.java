package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.rvadapter.entity.MultiItemEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 收到的推送消息，MessageReceiver 创建后以 JSON 列表存在 SharePrefrenUtil 里。
 * operation 2 的评论回复会另外填 root_id 和 user_id。
 */
public class MessageInfo implements MultiItemEntity {

    private String content;
    /** 收到的时间，yyyy-MM-dd HH:mm:ss，交给 DateTimeUtil.getTimeInterval。 */
    private String time;
    private int root_type;
    public int root_id;
    public int user_id;

    /** title 没有地方读，不保存。 */
    public MessageInfo(String content, Date time, String title) {
        this.content = content;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getRoot_type() {
        return root_type;
    }

    /** 0 为官方消息，1 为评论回复（带 root_id）。 */
    @Override
    public int getItemType() {
        return root_id == 0 ? 0 : 1;
    }
}
