/*
 * JUnit 3 TestCase subclass that declares only a no-argument constructor.
 */
package jd.app;

import junit.framework.TestCase;

public class JDApplicationTest extends TestCase {

    public JDApplicationTest() {
        super();
    }
}
