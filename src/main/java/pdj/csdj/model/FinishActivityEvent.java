/*
 * Carries one ActivityType value, chosen at construction and kept in a public mutable field.
 */
package pdj.csdj.model;

public class FinishActivityEvent {
    public FinishActivityEvent(ActivityType type){
        this.type = type;
    }
    public enum ActivityType{
        CsdjBalanceActivity,MsdjHomeActivity
    }
    public ActivityType type;
}
