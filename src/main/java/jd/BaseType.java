package jd;

public interface BaseType {
}
