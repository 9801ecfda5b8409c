// Stand-in for the Facebook Audience Network SDK, which no registry here serves: no ad server is reached.
package com.facebook.ads;

public interface Ad {
}
