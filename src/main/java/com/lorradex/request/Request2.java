package com.lorradex.request;

public class Request2 {
}
