package com.sdk.address.commute

/** Contract between the commute page and the blocks (containers) it shows. */
interface ICommuteItemContract {
    /** The commute page that hosts the containers. */
    interface ICommuteActivity
}
