/*
 * Base listener that routes attach and detach callbacks to item-specific hooks, passing the stored
 * position and data. Window visibility changes are ignored unless a subclass overrides them.
 */
package com.dravenix.lookface.ui.common.widget.layout;

public abstract class VisibilityListenerAdapter implements VisibilityListener {
    /**
     * Null after the no-argument constructor. Because the field is public it can be set later, and
     * whatever it holds at callback time is passed on.
     */
    public PositionData item;

    public VisibilityListenerAdapter(){
    }

    public VisibilityListenerAdapter(PositionData itemData){
        this.item = itemData;
    }

    public static class PositionData {
        public int position;
        public Object data;


        @Override
        public String toString() {
            return "position : " + position + ",data : " + data.toString();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {

    }

    @Override
    public final void onAttached(){
        onItemAttached(item);
    }

    @Override
    public final void onDetached(){
        onItemDetached(item);
    }


    protected abstract void onItemAttached(PositionData item);

    protected abstract void onItemDetached(PositionData item);
}
