package jd.ability;

/**
 * Something the app offers to its modules, kept by the application under a key
 * (JDApplication.getAbilityByKey).
 */
public interface IAbility {
}
