package com.braletor.friendzone.ui;

class KeyboardStateListener$1 implements Runnable {
    final KeyboardStateListener listener;

    KeyboardStateListener$1(KeyboardStateListener listener){
        this.listener = listener;
    }
    @Override
    public void run(){
        this.listener.activity.hideCommentFooter();
    }
}
