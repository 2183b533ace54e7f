/*
 * Answer to getMessageList; Gson fills messageList, which stays null when the key is missing. List
 * items share the Message type with the detail answer, so their status and des are filled only if
 * the server sends them per item.
 */
package com.eltaren.hbd.model;

import java.util.List;

/**
 * A page of the user's messages.
 */
public class MessageBean extends BaseBean {
    private List<Message> messageList;

    public List<Message> getMessageList() {
        return messageList;
    }

    /**
     * One message; the detail request answers with one of these, status included.
     */
    public static class Message extends BaseBean {
        /**
         * A long, so ids beyond the int range survive parsing.
         */
        private long messageId;
        private String title;
        private String content;
        private String detailContent;   //详情, HTML
        private String createDate;
        private int isRead;             //0 未读, 1 已读

        public long getMessageId() {
            return messageId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDetailContent() {
            return detailContent;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getIsRead() {
            return isRead;
        }

        /**
         * The only setter, so the read flag can be changed in place after parsing without fetching
         * the page again.
         */
        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
