package core.settlement.model;

/**
 * The number of jing beans to use changed; the page settles again.
 */
public class UseJingbeansEvent {
}
